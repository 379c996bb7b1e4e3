/*
 * Request to sign agreement versions; the Kotlin property rectCert is written to JSON under the
 * key recCert.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

data class SignAgreementsReq(
    @Json(name = "versionsToSign") val versionsToSign: List<AgreementIdWithVersionDto>?,
    @Json(name = "certId") val certId: String?,
    @Json(name = "recCert") val rectCert: String?,
    @Json(name = "certNum") val certNum: String?
)
