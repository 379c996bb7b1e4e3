package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2 as Json

data class SignAgreementsReq(
    @Json(name = "versionsToSign") val versionsToSign: List<AgreementIdWithVersionDto>?,
    @Json(name = "certId") val certId: String?,
    @Json(name = "recCert") val rectCert: String?,
    @Json(name = "certNum") val certNum: String?
)
