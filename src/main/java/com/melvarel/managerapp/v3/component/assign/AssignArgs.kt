/*
 * Carries an order id and an optional assigned agent id between screens as a Parcelable. The order
 * id is written first, then a 1/0 presence flag, then the agent id only when the flag is 1.
 */
package com.melvarel.managerapp.v3.component.assign

import android.os.Parcel
import android.os.Parcelable

data class AssignArgs(
    val orderId: Long,
    val assignedAgentId: Long? = null
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(orderId)
        assignedAgentId?.also {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AssignArgs> {
        override fun createFromParcel(parcel: Parcel): AssignArgs = AssignArgs(
            orderId = parcel.readLong(),
            assignedAgentId = if (parcel.readInt() == 0) null else parcel.readLong()
        )

        override fun newArray(size: Int): Array<AssignArgs?> {
            return arrayOfNulls(size)
        }
    }
}
