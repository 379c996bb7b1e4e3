package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2
import java.io.Serializable

data class AdjustmentPromotionsDto(
        @g_2(name = "type")
        val type: String?,
        @g_2(name = "amount")
        val amount: Long
) : Serializable
