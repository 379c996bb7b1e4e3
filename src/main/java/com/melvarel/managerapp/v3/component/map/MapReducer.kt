/*
 * Abstract view model that turns map actions into side effects and state updates for a concrete
 * state type T. Events from the base effect chain are logged, then routed: showing an agent emits
 * the selection first and then an order fetch, and the fetch result arrives as SetOrders.
 * transformState applies selection, orders, expanded and map-state actions through abstract
 * with-functions that subclasses implement to copy their own state. Because the selection is
 * emitted before the fetch starts, the reducer can match incoming orders against the currently
 * selected agent.
 */
package com.melvarel.managerapp.v3.component.map

import net.fenvinex.android.architecture.redux.Action
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.Emptiable
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.network.lastmile.manager.model.FindOrdersReq

abstract class MapReducer<T : BaseMapState>(component: ApplicationComponent, private val tag: String) :
    ComponentViewModel<T>(component = component, tag = tag) {

    init {
        PublishSubject.create<Unit>()
    }

    private fun handleEvent(
        event: ReduxAction,
        getState: () -> GlobalState<T>
    ): Observable<ReduxAction> {
        return when (event) {
            is MapAction.ResetSelection -> Observable.just(
                if (getState().subState.selectedAgent == null) Action.SetResult() else MapAction.ClearSelection
            )
            is MapAction.ShowAgent -> {
                // The current time becomes the drawingId. concatWith subscribes to the fetch only
                // after the selection is emitted, so SetSelectedAgent is always reduced before its
                // SetOrders.
                Observable.just<ReduxAction>(
                    MapAction.SetSelectedAgent(
                        event.agent,
                        System.currentTimeMillis()
                    )
                ).concatWith(
                    fetchAgentOrders(event.agent.agentId)
                )
            }
            is MapAction.RefreshSelectedAgentOrders -> fetchAgentOrders(event.agentId)
            else -> Observable.just(event)
        }
    }

    /**
     * Requests every ASSIGNED, PICKED_UP and RETURN order of the agent in one page of
     * Integer.MAX_VALUE size, which are the statuses Agent counts. Null orders become an empty
     * list, and a failure becomes ShowError, so the flatMap stream keeps running.
     */
    private fun fetchAgentOrders(agentId: Long): Observable<ReduxAction> {
        return orderApi.findOrders(
            FindOrdersReq(
                page = 0,
                size = Integer.MAX_VALUE,
                agentId = Emptiable(agentId),
                statuses = listOf(OrderStatusDto.ASSIGNED, OrderStatusDto.PICKED_UP, OrderStatusDto.RETURN)
            )
        )
            .map<ReduxAction> { res -> MapAction.SetOrders(agentId, res.orders.orEmpty()) }
            .toObservable()
            .onErrorReturn { error -> Action.ShowError(error) }
    }

    override fun connectEffects(
        events: Observable<ReduxAction>,
        getState: () -> GlobalState<T>
    ): Observable<ReduxAction> {
        val transformed = super.connectEffects(
            events,
            getState
        )
        // flatMap runs fetches concurrently, so responses for different agents can arrive in any
        // order; SetOrders handling drops the stale ones.
        return transformed.doOnNext {
            Logger.debug(
                tag,
                "raw: $it"
            )
        }.flatMap { handleEvent(it, getState) }
    }

    abstract fun withAgent(
        state: T,
        selectedAgent: BaseMapState.Agent?
    ): T

    abstract fun withInitState(
        state: T,
        mapState: BaseMapState.MapState
    ): T

    abstract fun withExpanded(
        state: T,
        expanded: Boolean
    ): T

    override fun transformState(state: T, event: ReduxAction.UnsubscribeAction): T {
        super.transformState(
            state,
            event
        )
        var ret = state
        ret = when (event) {
            is MapAction.ClearSelection -> {
                withAgent(ret, null)
            }
            is MapAction.SetSelectedAgent -> {

                // Keep the loaded orders only if the same agent is selected again
                val before = ret.selectedAgent
                val beforeAgentId = before?.agent?.agentId
                // Throws if the incoming agent has no id.
                val afterAgentId = requireNotNull(event.agent.agentId)
                // A different agent starts with orders null, so its counts use the summary until
                // SetOrders arrives. Reselecting the same agent, for example agent 5 again, keeps
                // its loaded orders and updates only the summary and drawingId.
                val selectedAgent = if (beforeAgentId != afterAgentId) {
                    BaseMapState.Agent(
                        partnerId = ret.partnerId,
                        drawingId = event.drawingId,
                        agent = event.agent
                    )
                } else {
                    before!!.copy(agent = event.agent, drawingId = event.drawingId)
                }
                withAgent(ret, selectedAgent)
            }
            is MapAction.SetOrders -> {
                // Update orders only if same target agent is selected
                val before = ret.selectedAgent
                val beforeAgentId = before?.agent?.agentId
                val afterAgentId = event.agentId
                // Orders for an agent that is no longer selected are ignored, for example when
                // agent 8 is selected before agent 5's response returns.
                if (beforeAgentId != null && beforeAgentId == afterAgentId) {
                    withAgent(ret, before!!.copy(orders = event.orders))
                } else {
                    ret
                }

            }
            is MapAction.SetExpanded -> {
                withExpanded(ret, event.expanded)
            }
            is MapAction.SetMapState -> {
                withInitState(ret, event.mapState)
            }
            else -> {
                ret
            }
        }
        return ret
    }
}
