/*
 * Parcelable arguments holding an optional Uri, with the parcel format and the CREATOR that
 * Android needs written out manually.
 */
package com.melvarel.managerapp.v3.component.splash

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class SplashArgs(val uri: Uri?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
    }

    class SplashArgsCreator : Parcelable.Creator<SplashArgs> {
        /**
         * Reads back the one value that writeToParcel wrote, using this class's loader; a null Uri
         * comes back as null.
         */
        override fun createFromParcel(`in`: Parcel): SplashArgs = SplashArgs(`in`.readParcelable(SplashArgs::class.java.classLoader))

        override fun newArray(size: Int): Array<SplashArgs?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SplashArgs> = SplashArgsCreator()
    }
}
