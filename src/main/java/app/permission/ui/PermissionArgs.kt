/*
 * Carries an ordered list of intents through a Parcel: writeToParcel writes the list size and then
 * each intent in turn, and the creator reads the size back and then reads that many intents in the
 * same order.
 */
package app.permission.ui

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

data class PermissionArgs(val next: List<Intent>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val list = this.next
        dest.writeInt(list.size)
        for (intent in list) {
            dest.writeParcelable(intent, flags)
        }
    }

    class PermissionArgsCreator : Parcelable.Creator<PermissionArgs> {

        override fun createFromParcel(source: Parcel): PermissionArgs {
            var n = source.readInt()
            val list = ArrayList<Intent>(n)
            // Counts down from the size written first, so a list of 3 intents leads to 3
            // readParcelable calls, in the order they were written.
            while (n != 0) {
                val intent = source.readParcelable<Intent>(PermissionArgs::class.java.classLoader)
                list.add(intent)
                n--
            }
            return PermissionArgs(list)
        }

        override fun newArray(size: Int): Array<PermissionArgs?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PermissionArgs> = PermissionArgsCreator()
    }
}
