package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2
import java.io.Serializable

data class ActiveYmdDto(
        @g_2(name = "year")
        val year: Int,
        @g_2(name = "monthDays")
        val monthDays: List<ActiveMonthDayDto>?
) : Serializable
