/*
 * Bundles three nullable certification strings into a Parcelable value for Intents or Bundles.
 */
package com.melvarel.managerapp.v3.component.cert

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CertResult(
    val certId: String?,
    val recCert: String?,
    val certNum: String?,
): Parcelable {

}
