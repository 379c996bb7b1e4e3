/*
 * Parcelable arguments for the reset-password screen, carrying the user name, phone number and
 * auth-number expiry. The fields are written and read by hand, so writeToParcel and
 * createFromParcel must keep the same order.
 */
package com.melvarel.managerapp.v3.component.resetpassword

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class ResetPasswordArgs(
    val userName: String,
    val phoneNumber : String,
    val authNumberExpireAt: Date
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeString(phoneNumber)
        // Date is not a Parcelable type, so it is written as a Serializable and cast back when
        // read.
        parcel.writeSerializable(authNumberExpireAt)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ResetPasswordArgs> {
        override fun createFromParcel(parcel: Parcel): ResetPasswordArgs {
            // Reads follow the write order: two strings, then the serialized Date.
            return ResetPasswordArgs(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date
            )
        }

        override fun newArray(size: Int): Array<ResetPasswordArgs?> {
            return arrayOfNulls(size)
        }
    }

}
