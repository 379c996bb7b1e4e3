/*
 * Describes a request body for a paged search of agents with their order counts, built for Moshi,
 * where each @Json name sets the JSON key for its property. Only page and size must be given;
 * every filter defaults to null, and list filters take several statuses or vehicle types at once.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.AgentOrderStatusesDto
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.EmploymentStatusDto
import net.fenvinex.android.network.lastmile.common.model.Emptiable
import net.fenvinex.android.network.lastmile.common.model.VehicleTypeDto

/**
 * Any use draws a compiler warning. Moshi by default leaves null properties out of the JSON, so
 * unset filters are omitted unless the adapter is set to serialize nulls.
 */
@Deprecated("This data class is no longer used")
data class FindAgentsWithOrderCountReq (
    @Json(name = "page") val page: Int,
    @Json(name = "size") val size: Int,
    @Json(name = "partnerId") val partnerId: Emptiable<Long>? = null,
    @Json(name = "employmentStatus") val employmentStatus: EmploymentStatusDto? = null,
    @Json(name = "status") val status: AgentStatusDto? = null,

    @Json(name = "agentId") val agentId: Emptiable<Long>? = null,
    @Json(name = "agentName") val agentName: Emptiable<String>? = null,
    @Json(name = "agentNumber") val agentNumber: Emptiable<String>? = null,
    @Json(name = "agentOrderStatuses") val agentOrderStatuses: List<AgentOrderStatusesDto>? = null,
    @Json(name = "agentPhone") val agentPhone: Emptiable<String>? = null,
    @Json(name = "barcode") val barcode: Emptiable<String>? = null,
    @Json(name = "destDong") val destDong: Emptiable<String>? = null,
    @Json(name = "locatedDong") val locatedDong: Emptiable<String>? = null,
    @Json(name = "orderId") val orderId: Emptiable<Long>? = null,
    @Json(name = "originDong") val originDong: Emptiable<String>? = null,
    @Json(name = "vehicleTypes") val vehicleTypes: List<VehicleTypeDto>? = null,
)
