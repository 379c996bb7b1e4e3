package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2 as Json

data class RecoverAccountReq(
    @Json(name = "username") val username: String?,
    @Json(name = "recCert") val recCert: String?,
    @Json(name = "certNum") val certNum: String?
)
