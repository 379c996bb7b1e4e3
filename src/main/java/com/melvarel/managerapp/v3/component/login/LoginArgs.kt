/*
 * Parcels the login arguments, which hold only an optional route to open after login; the route is
 * written and read back as a Serializable, so both sides must keep the same type and order.
 */
package com.melvarel.managerapp.v3.component.login

import android.os.Parcel
import android.os.Parcelable
import com.melvarel.managerapp.v3.base.NavigationRoute

data class LoginArgs(val next: NavigationRoute?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(next)
    }

    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginArgs> {
            override fun createFromParcel(parcel: Parcel) =
                LoginArgs(parcel.readSerializable() as NavigationRoute?)

            override fun newArray(size: Int) = arrayOfNulls<LoginArgs>(size)
        }
    }
}
