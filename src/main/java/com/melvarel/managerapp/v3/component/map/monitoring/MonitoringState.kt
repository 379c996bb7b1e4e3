/*
 * Holds map monitoring state as an immutable value: partner id, a content result, the selected
 * agent, whether the sheet is expanded, and map status. The agent list is derived from content and
 * exists only when content is Valid. This state never marks an agent as assigned. Content is a
 * sealed, Serializable result that is either empty, failed, or valid.
 */
package com.melvarel.managerapp.v3.component.map.monitoring

import com.melvarel.managerapp.v3.component.map.BaseMapState
import java.io.Serializable
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto
import net.fenvinex.android.network.lastmile.common.model.LatLngDto

data class MonitoringState(
    override val partnerId: Long,
    val content: Content = MonitoringState.Content.Empty,
    override val selectedAgent: BaseMapState.Agent? = null,
    override val expanded: Boolean = false,
    override val mapState: BaseMapState.MapState = BaseMapState.MapState.Initialized
) : BaseMapState {
    /**
     * Both Empty and Invalid yield null, so this property alone cannot tell a failure apart from
     * no data.
     */
    override val agents: List<AgentOrderCountDto>?
        get() = when (val c = content) {
            is Content.Valid -> c.agents
            is Content.Invalid, Content.Empty -> null
        }
    /**
     * Always null, whatever the content or selection.
     */
    override val assignedAgentId: Long?
        get() = null

    sealed class Content : Serializable {
        object Empty : Content()
        data class Invalid(val throwable: Throwable) : Content()
        /**
         * partnerLocation may be null even when agents are present.
         */
        data class Valid(
            val partnerLocation: LatLngDto?,
            val agents: List<AgentOrderCountDto>,
        ) : Content()
    }
}
