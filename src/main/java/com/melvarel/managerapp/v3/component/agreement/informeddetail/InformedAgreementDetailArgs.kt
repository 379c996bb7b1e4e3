/*
 * Carries one informed agreement as a Parcelable argument, writing it to the parcel as a
 * Serializable and reading it back with a cast in the creator.
 */
package com.melvarel.managerapp.v3.component.agreement.informeddetail

import android.os.Parcel
import android.os.Parcelable
import net.fenvinex.android.network.lastmile.common.model.InformedAgreementDto

data class InformedAgreementDetailArgs(val agreement: InformedAgreementDto) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The agreement is the only value written, so the creator reads exactly one Serializable
        // back.
        writeSerializable(agreement)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InformedAgreementDetailArgs> = object : Parcelable.Creator<InformedAgreementDetailArgs> {
            override fun createFromParcel(source: Parcel): InformedAgreementDetailArgs =
                InformedAgreementDetailArgs(source.readSerializable() as InformedAgreementDto)

            override fun newArray(size: Int): Array<InformedAgreementDetailArgs?> = arrayOfNulls(size)
        }
    }

}
