package net.fenvinex.android.network.lastmile.manager.model

import g.d.a.g_2

/** 오더 사후정산 상세조회 */
data class FindPickupAdjustmentsReq(
    /** 오더 아이디 */
    @g_2(name = "orderId")
    var orderId: Long
)
