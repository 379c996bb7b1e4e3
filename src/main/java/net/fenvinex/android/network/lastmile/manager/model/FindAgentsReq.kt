/*
 * Request body for a paged agent search, mapped to JSON keys through Moshi's @Json names. Only
 * page and size must be given; every filter defaults to null, and most filters are wrapped in
 * Emptiable, while employment status, agent status and the vehicle type list are not.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.EmploymentStatusDto
import net.fenvinex.android.network.lastmile.common.model.Emptiable
import net.fenvinex.android.network.lastmile.common.model.VehicleTypeDto

/**
 * Each property's JSON key matches its Kotlin name except vehicleTypes, which is sent under the
 * snake_case key vehicle_types.
 */
data class FindAgentsReq(
    @Json(name = "page") val page: Int,
    @Json(name = "size") val size: Int,
    @Json(name = "partnerId") val partnerId: Emptiable<Long>? = null,
    @Json(name = "agentId") val agentId: Emptiable<Long>? = null,
    @Json(name = "agentName") val agentName: Emptiable<String>? = null,
    @Json(name = "agentNumber") val agentNumber: Emptiable<String>? = null,
    @Json(name = "agentPhone") val agentPhone: Emptiable<String>? = null,
    @Json(name = "destDong") val destDong: Emptiable<String>? = null,
    @Json(name = "employmentStatus") val employmentStatus: EmploymentStatusDto? = null,
    @Json(name = "locatedDong") val locatedDong: Emptiable<String>? = null,
    @Json(name = "originDong") val originDong: Emptiable<String>? = null,
    @Json(name = "status") val status: AgentStatusDto? = null,
    @Json(name = "vehicle_types") val vehicleTypes: List<VehicleTypeDto>? = null
)
