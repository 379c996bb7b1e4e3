/*
 * Carries the web screen's navigation arguments through a Parcel: a title, a WebParam and an auth
 * flag. A Parcel is read by position, so writeToParcel and createFromParcel must keep the same
 * order of string, serializable, then int.
 */
package com.melvarel.managerapp.v3.component.web

import android.os.Parcel
import android.os.Parcelable
import com.melvarel.managerapp.v3.common.model.WebParam

data class WebArgs(
    val title: String,
    val param: WebParam,
    val authRequired: Boolean = false
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<WebArgs> {

        override fun createFromParcel(parcel: Parcel): WebArgs {
            // Reads the fields in the order they were written. A null title fails the non-null
            // assertion, and any nonzero int means authRequired.
            return WebArgs(
                parcel.readString()!!,
                parcel.readSerializable() as WebParam,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<WebArgs?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeSerializable(param)
        // The boolean is stored as the int 1 or 0.
        parcel.writeInt(if (authRequired) 1 else 0)
    }

}
