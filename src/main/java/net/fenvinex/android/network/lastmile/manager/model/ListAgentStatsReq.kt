/*
 * Carries the query for a paged agent statistics listing, written by Moshi under the JSON key
 * named in each @Json annotation.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.Emptiable
import net.fenvinex.android.network.lastmile.common.model.VehicleTypeDto
import java.util.Date

/**
 * Only page and size must be given; every filter defaults to null, so a caller names just the
 * filters it sets.
 */
data class ListAgentStatsReq(
    @Json(name = "page")
    val page: Int,
    @Json(name = "size")
    val size: Int,
    @Json(name = "partnerId")
    val partnerId: Emptiable<Long>? = null,
    @Json(name = "startDate")
    val startDate: Date? = null,
    @Json(name = "endDate")
    val endDate: Date? = null,
    @Json(name = "agentName")
    val agentName: Emptiable<String>? = null,
    @Json(name = "agentNumber")
    val agentNumber: Emptiable<String>? = null,
    @Json(name = "agentStatus")
    val agentStatus: AgentStatusDto? = null,
    @Json(name = "partnerName")
    val partnerName: Emptiable<String>? = null,
    @Json(name = "vehicleType")
    val vehicleType: VehicleTypeDto? = null
)
