package net.fenvinex.android.network.lastmile.manager.model

import g.d.a.Json

data class GetPartnerDetailReq(
    @Json(name = "partnerId") val partnerId: Long
)
