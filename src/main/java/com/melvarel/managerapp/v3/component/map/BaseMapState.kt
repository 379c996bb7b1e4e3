/*
 * Defines the state contract shared by map screens: the partner, the selected agent, the agent
 * list, the map's initialization outcome and an expanded flag. The nested Agent type pairs an
 * agent's summary counters with their order list once it has been fetched. Agent counts come from
 * that list when it is present and from the summary counters otherwise. Implementations must stay
 * Serializable, and so must the nested types.
 */
package com.melvarel.managerapp.v3.component.map

import java.io.Serializable
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

interface BaseMapState : Serializable {

    /**
     * A selected agent. While orders is null (not yet loaded) every count falls back to the
     * summary in agent; once a list is set, even an empty one, counts come only from the orders.
     */
    data class Agent(
        val partnerId: Long,
        val drawingId: Long,
        val agent: AgentOrderCountDto,
        val orders: List<OrderDto>? = null
    ) : Serializable {
        /**
         * With no orders, own is assigned minus sharedAssigned and shared is sharedAssigned, so
         * the total equals agent.assigned; for example, 7 and 2 give 5 + 2 = 7.
         */
        val totalAssignedCount: Long
            get() = ownAssignedCount() + sharedAssignedCount()
        val totalPickedUpCount: Long
            get() = ownPickedUpCount() + sharedPickedUpCount()

        companion object {
            // Builds keys such as "ASSIGNED_true", so the same status is counted separately for
            // own and shared orders.
            private fun getKey(status: OrderStatusDto, isMine: Boolean): String {
                return "${status.name}_$isMine"
            }
        }

        /**
         * Computed once per instance on first read; a copy with new orders is a new instance, so
         * it recounts.
         */
        private val statusCounts: HashMap<String, Long>? by lazy {
            // An order is "mine" only when monitoringPartnerId equals partnerId, and a null id
            // counts as shared. For example, two ASSIGNED orders, one monitored by this partner,
            // give ASSIGNED_true=1 and ASSIGNED_false=1.
            orders?.fold(hashMapOf()) { counts, order ->
                val key = getKey(
                    status = order.status,
                    isMine = order.monitoringPartnerId?.let { it == partnerId } ?: false
                )
                val countByStatus = counts[key] ?: 0L
                counts[key] = (countByStatus + 1L)
                counts
            }
        }

        private fun ownAssignedCount(): Long {
            return statusCounts?.let {
                it.get(
                    getKey(
                        status = OrderStatusDto.ASSIGNED,
                        isMine = true
                    )
                ) ?: 0L
            } ?: (agent.assigned - agent.sharedAssigned)
        }

        /**
         * PICKED_UP 상태 + RETURN 상태 : 현재 Agent 가 처리하는 주문
         */
        private fun ownPickedUpCount(): Long {
            // Without orders this falls back to pickedUp minus sharedPickedUp from the summary.
            return statusCounts?.let {
                val pickedUp = it.get(
                    getKey(
                        status = OrderStatusDto.PICKED_UP,
                        isMine = true
                    )
                ) ?: 0L
                val returnStatus = it.get(
                    getKey(
                        status = OrderStatusDto.RETURN,
                        isMine = true
                    )
                ) ?: 0L
                pickedUp + returnStatus
            } ?: (agent.pickedUp - agent.sharedPickedUp)
        }

        /**
         * Without orders this is taken directly from the summary's sharedAssigned.
         */
        fun sharedAssignedCount(): Long {
            return statusCounts?.let {
                it.get(
                    getKey(
                        status = OrderStatusDto.ASSIGNED,
                        isMine = false
                    )
                ) ?: 0L
            } ?: agent.sharedAssigned
        }

        /**
         * PICKED_UP 상태 + RETURN 상태 : 타 Agent 가 현재 Agent 에 포함되는 주문
         */
        fun sharedPickedUpCount(): Long {
            return statusCounts?.let {
                val pickedUp = it.get(
                    getKey(
                        status = OrderStatusDto.PICKED_UP,
                        isMine = false
                    )
                ) ?: 0L
                val returnStatus = it.get(
                    getKey(
                        status = OrderStatusDto.RETURN,
                        isMine = false
                    )
                ) ?: 0L
                pickedUp + returnStatus
            } ?: agent.sharedPickedUp
        }
    }

    /**
     * Outcome of map initialization; InitializeFailed may carry a null message.
     */
    sealed class MapState {
        object Uninitialized : MapState()
        object Initialized : MapState()
        data class InitializeFailed(val message: String?) : MapState()
    }

    val partnerId: Long
    val assignedAgentId: Long?
    val selectedAgent: Agent?
    val agents: List<AgentOrderCountDto>?
    val mapState: MapState
    val expanded: Boolean
}
