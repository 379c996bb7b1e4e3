package net.fenvinex.android.network.lastmile.manager.model

import g.d.a.g_2

data class GetOrderStatusForAssignReq(
    @g_2(name = "orderId") val orderId: Long,
    @g_2(name = "agentId") val agentId: Long
)
