/*
 * Carries an optional system-level mcash status and a history filter across a Parcel, with
 * hand-written parceling. The writer puts a presence flag, then the status enum name when there is
 * one, then the filter as a Serializable. The creator reads these back in exactly that order, so
 * the writer and the creator must change together.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import android.os.Parcel
import android.os.Parcelable
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto

data class McashHistoryArgs(
    val mcashStatus: McashSystemLevelStatusDto? = null,
    val filter: McashHistoryFilter = McashHistoryFilter()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The 1/0 marker tells the reader whether a name string follows. When reading, enum
        // valueOf throws if the name does not match any constant.
        if (mcashStatus != null) {
            dest.writeInt(1)
            dest.writeString(mcashStatus.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeSerializable(filter)
    }

    class ArgsCreator : Parcelable.Creator<McashHistoryArgs> {
        override fun createFromParcel(source: Parcel): McashHistoryArgs {
            return with(source) {
                val mcashStatus = if (readInt() != 0) {
                    McashSystemLevelStatusDto.valueOf(readString()!!)
                } else {
                    null
                }
                val filter = readSerializable() as McashHistoryFilter
                McashHistoryArgs(mcashStatus, filter)
            }
        }

        override fun newArray(size: Int): Array<McashHistoryArgs?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<McashHistoryArgs> = ArgsCreator()
    }
}
