package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2
import java.io.Serializable

data class AgentGiveUpOrderPricingDto(
        @g_2(name = "startTime") val startTime: Long,
        @g_2(name = "giveUpFee") val giveUpFee: MoneyDto?
) : Serializable
