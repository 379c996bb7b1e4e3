package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2
import java.io.Serializable

data class AbundantOrderPlaceDto(
        @g_2(name = "latitude")
        val latitude: Double,
        @g_2(name = "longitude")
        val longitude: Double,
        @g_2(name = "level")
        val level: PlaceLevelDto?
) : Serializable
