/*
 * Holds the assign map screen's state as an immutable data class, where content starts as Initial
 * and becomes either Valid, carrying the order and its candidate agents, or Invalid, carrying the
 * error. The agents and assignedAgentId overrides are derived from content on each read rather
 * than stored, so they stay consistent with it.
 */
package com.melvarel.managerapp.v3.component.map.assign

import com.melvarel.managerapp.v3.component.assign.module.Clock
import com.melvarel.managerapp.v3.component.map.BaseMapState
import java.io.Serializable
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto

data class AssignState(
    override val partnerId: Long,
    override val orderId: Long,
    val content: Content = Content.Initial,
    override val selectedAgent: BaseMapState.Agent? = null,
    override val expanded: Boolean = false,
    override val mapState: BaseMapState.MapState = BaseMapState.MapState.Initialized
) : BaseMapState, Clock {
    /**
     * Null unless content is Valid, so Initial and Invalid states expose no agent list.
     */
    override val agents: List<AgentOrderCountDto>?
        get() = (content as? Content.Valid)?.agents
    /**
     * Null for non-Valid content and also when a Valid order has no assigned agent.
     */
    override val assignedAgentId: Long?
        get() = (content as? Content.Valid)?.order?.assignedAgent?.id

    override fun toString(): String =
        "State(partnerId=$partnerId, orderId=$orderId, content=$content, selectedAgent=$selectedAgent, expanded=$expanded, mapState=$mapState)"

    /**
     * Initial is a singleton object, so every fresh state compares equal to it.
     */
    sealed class Content : Serializable {
        object Initial : Content()

        data class Valid(val order: OrderDto, val agents: List<AgentOrderCountDto>) : Content()

        data class Invalid(val throwable: Throwable) : Content()
    }
}
