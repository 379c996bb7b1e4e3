/*
 * Serializable set of activity statistics for a span of time: counts of active dates, delivered
 * orders, overdue pickups and fulfilled requests and times, plus averages and a total distance.
 * All counts and averages are non-null primitives; only the intervalFrom and intervalTo bounds may
 * be null.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Date

/**
 * Minute averages are Int, so they hold whole minutes only, while the two distances are Float.
 * Moshi has no built-in Date adapter, so reading intervalFrom and intervalTo needs one registered
 * on the Moshi instance.
 */
data class AgentActivityStatsDto(
        @Json(name = "activeDateCount")
        val activeDateCount: Int,

        @Json(name = "deliveredOrderCount")
        val deliveredOrderCount: Int,

        @Json(name = "pickupOverdueOrderCount")
        val pickupOverdueOrderCount: Int,

        @Json(name = "avgAssignedToPickupMinutes")
        val avgAssignedToPickupMinutes: Int,

        @Json(name = "avgPickupToDeliveredMinutes")
        val avgPickupToDeliveredMinutes: Int,

        @Json(name = "avgOriginToDestDistance")
        val avgOriginToDestDistance: Float,

        @Json(name = "totalOriginToDestDistance")
        val totalOriginToDestDistance: Float,

        @Json(name = "pickupRequestFulfilledCount")
        val pickupRequestFulfilledCount: Int,

        @Json(name = "pickupTimeFulfilledCount")
        val pickupTimeFulfilledCount: Int,

        @Json(name = "deliveredTimeFulfilledCount")
        val deliveredTimeFulfilledCount: Int,

        @Json(name = "intervalFrom")
        val intervalFrom: Date?,

        @Json(name = "intervalTo")
        val intervalTo: Date?
) : Serializable
