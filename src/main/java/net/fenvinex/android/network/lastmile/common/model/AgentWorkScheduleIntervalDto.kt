package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2
import java.io.Serializable
import java.util.Date

data class AgentWorkScheduleIntervalDto(
        @g_2(name = "scheduledFrom") val scheduledFrom: Date?,
        @g_2(name = "scheduledTo") val scheduledTo: Date?
) : Serializable
