/*
 * Describes a paged order search request that Moshi turns into JSON, with `page` and `size`
 * required and every filter optional. Filter fields with a `null` value default to being left out
 * of the JSON, because Moshi skips nulls unless the adapter is set to write them. Only this
 * class's own fields feed the request, and nothing here validates them.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json
import java.util.Date
import net.fenvinex.android.network.lastmile.common.model.Emptiable
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

data class FindOrdersReq(
        @Json(name = "page") val page: Int,
        @Json(name = "size") val size: Int,
        @Json(name = "agentId") val agentId: Emptiable<Long>? = null,
        @Json(name = "agentName") val agentName: Emptiable<String>? = null,
        @Json(name = "agentNumber") val agentNumber: Emptiable<String>? = null,
        @Json(name = "applicantClientName") val applicantClientName: Emptiable<String>? = null,
        @Json(name = "applicantName") val applicantName: Emptiable<String>? = null,
        @Json(name = "applicantPhone") val applicantPhone: Emptiable<String>? = null,
        @Json(name = "clientId") val clientId: Emptiable<Long>? = null,
        @Json(name = "departmentId") val departmentId: Emptiable<Long>? = null,
        @Json(name = "destAddress") val destAddress: Emptiable<String>? = null,
        @Json(name = "destCompanyName") val destCompanyName: Emptiable<String>? = null,
        @Json(name = "destPhone") val destPhone: Emptiable<String>? = null,
        @Json(name = "endDate") val endDate: Date? = null,
        @Json(name = "managementPartnerId") val managementPartnerId: Emptiable<Long>? = null,
        @Json(name = "monitoringPartnerId") val monitoringPartnerId: Emptiable<Long>? = null,
        @Json(name = "operatorName") val operatorName: Emptiable<String>? = null,
        @Json(name = "orderNumber") val orderNumber: Emptiable<String>? = null,
        @Json(name = "originAddress") val originAddress: Emptiable<String>? = null,
        @Json(name = "originCompanyName") val originCompanyName: Emptiable<String>? = null,
        @Json(name = "originPhone") val originPhone: Emptiable<String>? = null,
        @Json(name = "salesPartnerId") val salesPartnerId: Emptiable<Long>? = null,
        @Json(name = "startDate") val startDate: Date? = null,
        @Json(name = "statuses") val statuses: List<OrderStatusDto>? = null,
        @Json(name = "enforcedAssignmentNotConform") val enforcedAssignmentNotConfirm: Boolean? = null
)
