package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2
import java.io.Serializable
import java.util.Date

data class AgentActivityStatsDto(
        @g_2(name = "activeDateCount")
        val activeDateCount: Int,

        @g_2(name = "deliveredOrderCount")
        val deliveredOrderCount: Int,

        @g_2(name = "pickupOverdueOrderCount")
        val pickupOverdueOrderCount: Int,

        @g_2(name = "avgAssignedToPickupMinutes")
        val avgAssignedToPickupMinutes: Int,

        @g_2(name = "avgPickupToDeliveredMinutes")
        val avgPickupToDeliveredMinutes: Int,

        @g_2(name = "avgOriginToDestDistance")
        val avgOriginToDestDistance: Float,

        @g_2(name = "totalOriginToDestDistance")
        val totalOriginToDestDistance: Float,

        @g_2(name = "pickupRequestFulfilledCount")
        val pickupRequestFulfilledCount: Int,

        @g_2(name = "pickupTimeFulfilledCount")
        val pickupTimeFulfilledCount: Int,

        @g_2(name = "deliveredTimeFulfilledCount")
        val deliveredTimeFulfilledCount: Int,

        @g_2(name = "intervalFrom")
        val intervalFrom: Date?,

        @g_2(name = "intervalTo")
        val intervalTo: Date?
) : Serializable
