/*
 * Turns the JSON answer about an order's assignment state into a typed result, or throws the
 * server's error. Moshi first reads the body into Raw, where every field is optional, and the
 * @FromJson method in Adapter then checks the fields and copies them into
 * GetOrderStatusForAssignRes.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import app.network.api.RemoteErrorException
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

data class GetOrderStatusForAssignRes(
    val assignedAgentId: Long?,                       // 주문 배정 에이전트 ID
    val assignedAgentName: String?,                   // 주문 배정 에이전트 이름
    val orderStatus: OrderStatusDto?,                   // 주문 상태
    val requestAgentHasPending: Boolean,              // 요청 에이전트의 대기 중인 배정 요청 존재 여부 (true: 존재, false: 미존재)
    val enoughAgentMcash: Boolean,                    // 배정 요청 에이전트의 가용 마이캐시 여부 (true: 충분, false: 부족)
    val partnerHasPending: Boolean,                   // 파트너사의 대기 중인 배정 요청 존재 여부 (true: 존재, false: 미존재)
    val enoughPartnerMcash: Boolean                   // 파트너사의 가용 마이캐시 여부 (true: 충분, false: 부족)
) {
    /**
     * Every field defaults to null so that a missing key still parses; Adapter decides which
     * fields are required.
     */
    data class Raw(
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "assignedAgentId") val assignedAgentId: Long? = null,
        @Json(name = "assignedAgentName") val assignedAgentName: String? = null,
        @Json(name = "orderStatus") val orderStatus: OrderStatusDto? = null,
        @Json(name = "requestAgentHasPending") val requestAgentHasPending: Boolean? = null,
        @Json(name = "enoughAgentMcash") val enoughAgentMcash: Boolean? = null,
        @Json(name = "partnerHasPending") val partnerHasPending: Boolean? = null,
        @Json(name = "enoughPartnerMcash") val enoughPartnerMcash: Boolean? = null
    )

    class Adapter {
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): GetOrderStatusForAssignRes {
            // The body counts as a result when success is true or no error object came back, so
            // success=false with no error still takes this branch.
            if (raw.success == true || raw.error == null) {
                val assignedAgentId = raw.assignedAgentId
                val assignedAgentName = raw.assignedAgentName
                // requireNotNull throws IllegalArgumentException if orderStatus or any of the four
                // flags is missing, while the agent ID and name may stay null.
                val orderStatus = requireNotNull(raw.orderStatus)
                val requestAgentHasPending = requireNotNull(raw.requestAgentHasPending)
                val enoughAgentMcash = requireNotNull(raw.enoughAgentMcash)
                val partnerHasPending = requireNotNull(raw.partnerHasPending)
                val enoughPartnerMcash = requireNotNull(raw.enoughPartnerMcash)

                return GetOrderStatusForAssignRes(
                    assignedAgentId,
                    assignedAgentName,
                    orderStatus,
                    requestAgentHasPending,
                    enoughAgentMcash,
                    partnerHasPending,
                    enoughPartnerMcash
                )
            } else {
                // Reached only when success is not true and an error is present, so the exception
                // always gets a non-null ErrorDto.
                throw RemoteErrorException(raw.error)
            }
        }
    }
}
