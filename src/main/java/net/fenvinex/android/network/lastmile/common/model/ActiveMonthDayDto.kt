package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2
import java.io.Serializable

data class ActiveMonthDayDto(
        @g_2(name = "month")
        val month: Int,
        @g_2(name = "days")
        val days: List<Int>?
) : Serializable
