package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2
import java.io.Serializable
import java.util.Date

internal data class WorkHourDto(
    @g_2(name = "startedAt") val startedAt: Date?,
    @g_2(name = "endedAt") val endedAt: Date?
) : Serializable
