/*
 * Declares every Redux action the map component uses, as a closed set. SetOrders,
 * SetSelectedAgent, ClearSelection, SetExpanded and SetMapState also carry the library's
 * UnsubscribeAction marker. ResetSelection, RefreshSelectedAgentOrders and ShowAgent do not.
 */
package com.melvarel.managerapp.v3.component.map

import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.architecture.redux.core.ReduxAction.UnsubscribeAction
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto

internal sealed class MapAction : ReduxAction {

    data class SetOrders(val agentId: Long, val orders: List<OrderDto>) : MapAction(), UnsubscribeAction

    data class SetSelectedAgent(val agent: AgentOrderCountDto, val drawingId: Long) : MapAction(), UnsubscribeAction

    object ClearSelection : MapAction(), UnsubscribeAction

    data class SetExpanded(val expanded: Boolean) : MapAction(), UnsubscribeAction

    data class SetMapState(val mapState: BaseMapState.MapState) : MapAction(), UnsubscribeAction

    /**
     * MapFragment dispatches this action on a back press; unlike ClearSelection, it has no
     * UnsubscribeAction marker.
     */
    object ResetSelection : MapAction()

    data class RefreshSelectedAgentOrders(
            val agentId: Long,
            val drawingId: Long
    ) : MapAction()

    data class ShowAgent(val agent: AgentOrderCountDto) : MapAction()

}
