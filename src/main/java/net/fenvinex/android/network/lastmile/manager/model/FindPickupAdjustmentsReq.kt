package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json

/** 오더 사후정산 상세조회 */
data class FindPickupAdjustmentsReq(
    /** 오더 아이디 */
    @Json(name = "orderId")
    var orderId: Long
)
