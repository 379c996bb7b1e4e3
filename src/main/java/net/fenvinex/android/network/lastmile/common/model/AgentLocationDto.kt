package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2
import java.io.Serializable
import java.util.Date

data class AgentLocationDto(
        @g_2(name = "latitude") val latitude: Double,
        @g_2(name = "longitude") val longitude: Double,
        @g_2(name = "collectedAt") val collectedAt: Date?,
        @g_2(name = "expired") val expired: Boolean
) : Serializable
