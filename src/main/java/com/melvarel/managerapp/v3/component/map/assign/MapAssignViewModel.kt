/*
 * Loads an order together with the partner's on-duty agents, polls that load every 10 000 ms, and
 * keeps the selected map agent in step with each fresh agent list. Incoming events are merged with
 * an internal subject, then pass through the base effects, the polling transformer, the Dismiss
 * mapping and finally the assign module, in that order. The reducer pushes refresh actions into
 * that subject, which is how state changes become map effects. The polling transformer is stored
 * once the chain is subscribed, so a reconnect can replay its latest StartPolling event.
 */
package com.melvarel.managerapp.v3.component.map.assign

import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import com.melvarel.managerapp.v3.component.assign.module.AssignModule
import com.melvarel.managerapp.v3.component.map.MapAction
import com.melvarel.managerapp.v3.component.map.MapReducer
import com.melvarel.managerapp.v3.component.map.BaseMapState
import com.melvarel.managerapp.v3.component.map.assign.AssignState.Content
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import app.error.message.ErrorMessages
import app.network.ApiException
import app.network.TimeoutChecker
import app.network.api.RemoteErrorException
import app.text.PollingTransformer
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderReq

class MapAssignViewModel(component: ApplicationComponent) : MapReducer<AssignState>(component, "MapAssignVM") {
    /**
     * Stays null until the chain built in connectEffects is subscribed, so a connectivity change
     * before that falls through to the base handling.
     */
    private var transformer: PollingTransformer<AssignAction.StartPolling>? = null

    private val assignModule = AssignModule<AssignState>(component)
    /**
     * Lets transformState, which only returns state, still emit actions: whatever it pushes here
     * is merged into the event stream in connectEffects.
     */
    private val subject = PublishSubject.create<ReduxAction>()

    /**
     * The base reduction runs first, so the SetContent handling below works on state that already
     * reflects any generic action.
     */
    override fun transformState(state: AssignState, event: ReduxAction.UnsubscribeAction): AssignState {
        var s = super.transformState(state, event)
        when (event) {
            is AssignAction.SetContent -> {
                val content = event.content
                s = when (content) {
                    is Content.Valid -> {
                        // The selected agent is looked up by agentId in the new list. If the agent
                        // is missing, for example because loadContent kept only ON_DUTY agents,
                        // the chain yields null and the selection is cleared. If the agent is
                        // found, a refresh is sent and the agent is replaced with its fresh copy
                        // while the existing drawingId is kept.
                        val selectedAgent = s.selectedAgent?.agent?.agentId?.let { id ->
                            content.agents.find { it.agentId == id }
                        }?.also { agent ->
                            // Send a notification to the map to have it refresh the selected agent's orders
                            subject.onNext(MapAction.RefreshSelectedAgentOrders(agent.agentId, s.selectedAgent!!.drawingId))
                        }?.let { s.selectedAgent!!.copy(agent = it) }

                        s.copy(content = content, selectedAgent = selectedAgent)
                    }
                    else -> s.copy(content = content)
                }
            }
        }
        return s
    }
    override fun connectEffects(events: Observable<ReduxAction>, getState: () -> GlobalState<AssignState>): Observable<ReduxAction> {
        return super.connectEffects(events.mergeWith(subject), getState)
                .compose { transformSelection(it, getState) }
                .flatMap { event -> handleEventObservable(event, getState) }
                .compose { assignModule.processEvents(it, getState) }
    }

    private fun transformSelection(upstream: Observable<ReduxAction>, getState: () -> GlobalState<AssignState>): Observable<ReduxAction> {
        // Passes loadContent as the loader, StartPolling and Clear as event tests, a 10 000 ms
        // value, and a lambda that returns the current StartPolling's force flag.
        val transformer = PollingTransformer<AssignAction.StartPolling>(
                { loadContent(getState) },
                { it is AssignAction.StartPolling },
                { it is AssignAction.Clear },
                { 10_000L },
                { _, curr -> curr.force })
        return upstream
                .compose(transformer)
                // Keep the transformer so its latest StartPolling event can be replayed on reconnect
                .doOnSubscribe { this.transformer = transformer }
    }

    /**
     * Dismiss produces nothing when no agent is selected. Every other event passes through
     * unchanged.
     */
    private fun handleEventObservable(event: ReduxAction, state: () -> GlobalState<AssignState>): Observable<ReduxAction> = when (event) {
        is AssignAction.Dismiss -> {
            val subState = state().subState
            val selectedAgent = subState.selectedAgent
            if (selectedAgent != null) {
                // The fully qualified name is needed because the unqualified AssignAction here
                // refers to this package's own action type.
                Observable.just<ReduxAction>(com.melvarel.managerapp.v3.component.assign.module.AssignAction.ValidateAssign(selectedAgent.agent))
            } else Observable.empty()
        }
        else -> Observable.just(event)
    }

    override fun connectivityChanged(event: Action.ConnectionStateChanged, getState: () -> GlobalState<AssignState>): Observable<ReduxAction> {
        // When the device is reconnected,
        // re-emit the most recent `StartPolling` event if possible.
        if (event.connected) {
            // Returning early skips the base connectivity handling whenever a StartPolling event
            // can be replayed.
            transformer?.currentEvent?.let { return Observable.just<ReduxAction>(it) }
        }
        return super.connectivityChanged(event, getState)
    }

    /**
     * A successful load emits LOADING, then SetContent, then IDLE. A failed load emits LOADING
     * followed by the error actions built below.
     */
    private fun loadContent(getState: () -> GlobalState<AssignState>): Observable<ReduxAction> =
                Single.zip(
                        // Reuse the already loaded order if there is one
                        Single.defer<OrderDto> {
                            // Deferred so the state is read anew on each subscription. Once
                            // content is Valid, the stored order is reused and only the agent list
                            // is fetched again.
                            val content = getState().subState.content
                            if (content is Content.Valid) Single.just(content.order)
                            else orderApi.getOrderDetail(OrderReq(getState().subState.orderId)).map { it.order }
                        },
                        timeService.getAgentsWithOrderCount(getState().subState.partnerId, false).map { res -> res.agents.orEmpty().filter { it.status == AgentStatusDto.ON_DUTY } },
                        BiFunction<OrderDto, List<AgentOrderCountDto>, ReduxAction> { order, agents -> AssignAction.SetContent(Content.Valid(order, agents)) })
                        .toObservable()
                        .concatWith(Observable.just<ReduxAction>(Action.SetLoading(GlobalState.LoadingState.IDLE)))
                        .onErrorResumeNext(Function<Throwable, Observable<ReduxAction>> { e ->
                            mutableListOf<ReduxAction>().apply {
                                // Content becomes Invalid only if nothing has loaded yet, so a
                                // poll that fails after a success keeps the earlier content on
                                // screen.
                                if (getState().subState.content is Content.Initial) {
                                    add(AssignAction.SetContent(content = Content.Invalid(e)))
                                }

                                // Errors that are reported as errors instead of a toast
                                val fatalErrors = setOf(ErrorCodeDto.USER_NOT_FOUND)
                                // For example, an ApiException whose body text contains
                                // USER_NOT_FOUND gives true, as do an unauthorized ApiException
                                // and an AccountRequiredException.
                                val mustShowError = when (e) {
                                    is ApiException -> e.errorBody?.content?.let { fatalErrors.any { errorCode -> it.contains(errorCode.name) } } == true
                                    is RemoteErrorException -> e.error?.errorCode in fatalErrors
                                    else -> false
                                } || (e is ApiException && e.isUnauthorized) || e is AccountRequiredException
                                if (mustShowError) {
                                    add(Action.ShowError(e))
                                }
                                // A NETWORK-kind ApiException gets no toast and ends up only in
                                // the OFFLINE loading state. Other errors get a toast unless they
                                // are already shown as an error or are timeouts.
                                if (e !is ApiException || e.kind != ApiException.ErrorKind.NETWORK) {
                                    if (!mustShowError && !TimeoutChecker.isTimeout(e)) {
                                        add(Action.ShowToast(ErrorMessages.toUserMessage(appContext, e)))
                                    }
                                }
                                // Added on every error path, so any failure leaves the loading
                                // state at OFFLINE.
                                add(Action.SetLoading(GlobalState.LoadingState.OFFLINE))
                            }.let {
                                Observable.fromIterable(it)
                            }
                        }).startWith(Action.SetLoading(GlobalState.LoadingState.LOADING))

    override fun withInitState(state: AssignState, mapState: BaseMapState.MapState): AssignState {
        return state.copy(mapState = mapState)
    }

    override fun withAgent(state: AssignState, selectedAgent: BaseMapState.Agent?): AssignState {
        return state.copy(selectedAgent = selectedAgent)
    }

    override fun withExpanded(state: AssignState, expanded: Boolean): AssignState {
        // Returns the same instance when the flag has not changed, so no new state object is
        // created.
        if (state.expanded != expanded) return state.copy(expanded = expanded)
        return state
    }

    companion object
}
