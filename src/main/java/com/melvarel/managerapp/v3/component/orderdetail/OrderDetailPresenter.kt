/*
 * Runs the order detail screen as a Redux-style view model: actions enter connectEffects, pass
 * through two gating transforms, and handleEvent turns each one into service calls or follow-up
 * actions. transformState reduces actions into State and can also push follow-up events into a
 * shared subject, which connectEffects merges back into its input. A reconnect starts a Refresh
 * that loads the order. A newly installed order while the time section is expanded starts
 * ClearSelection and then an adjustments reload. Status changes and adjustment lookups report
 * failures as actions, so the effect stream keeps running.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import net.fenvinex.android.architecture.redux.core.ReduxAction
import app.network.ApiException
import app.network.TimeoutChecker
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.network.api.RemoteErrorException
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.OrderReq
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.network.lastmile.manager.model.ChangeStatusReq
import net.fenvinex.android.network.lastmile.manager.model.FindPickupAdjustmentsReq
import app.error.message.ErrorMessages

/**
 * Holds one order's detail state. orderId comes from State, and every service call below is keyed
 * by it.
 */
class OrderDetailPresenter(component: ApplicationComponent) : ComponentViewModel<State>(component, TAG) {

    // Events raised while reducing state, merged back into the event stream
    private val subject = PublishSubject.create<ReduxAction>()

    /**
     * Subject events are merged before both gates, so feedback events such as ClearSelection and
     * AdjustmentsRequested go through the same gating and handleEvent path as external ones.
     */
    override fun connectEffects(
            events: Observable<ReduxAction>,
            getState: () -> GlobalState<State>
    ): Observable<ReduxAction> =
            super.connectEffects(events, getState)
                    .mergeWith(subject)
                    .compose { events -> refreshTransform(events, getState, ReduxEventHandlerRef(this)) }
                    .compose { events -> blockingTransform(events, getState, ReduxEventHandlerRefAlt(this)) }
                    .flatMap { handleEvent(it, getState) }

    override fun connectivityChanged(
            event: Action.ConnectionStateChanged,
            getState: () -> GlobalState<State>
    ): Observable<ReduxAction> =
            when {
                // Only a regained connection is handled here, by reloading the order. Losing the
                // connection is left to the base class.
                event.connected -> Observable.just(OrderDetailEvent.Refresh)
                else -> super.connectivityChanged(event, getState)
            }

    override fun transformState(state: State, event: ReduxAction.UnsubscribeAction): State {
        super.transformState(state, event)
        val newState = state.run {
            // OrderUpdated replaces the order only when data is already Valid, so a pushed update
            // that arrives before the first load leaves Idle or Invalid as they are.
            // OrderRefreshed always installs the order. LoadingChanged and ModeChanged return the
            // same instance when the value is unchanged.
            when (event) {
                is OrderDetailEvent.OrderUpdated -> data
                        .takeIf { it is State.Data.Valid }
                        ?.let { State.Data.Valid(event.order) }
                        ?.let { copy(data = it) }
                        ?: this
                is OrderDetailEvent.OrderRefreshed -> copy(data = State.Data.Valid(event.order))
                is OrderDetailEvent.LoadingChanged -> takeIf { memoExpanded != event.loading }
                        ?.copy(memoExpanded = event.loading) ?: this
                is OrderDetailEvent.LoadFailed -> copy(data = State.Data.Invalid(event.throwable))
                is OrderDetailEvent.ModeChanged -> takeIf { preferredAddressType != event.addressFormat }
                        ?.copy(preferredAddressType = event.addressFormat) ?: this
                is OrderDetailEvent.PickupDateChanged -> data
                        .takeIf { it is State.Data.Valid && event.date.after(it.order.updatedAt) }
                        ?.let { it as State.Data.Valid }
                        ?.let {
                            // Date.after is strict. With updatedAt at 10:00, a 10:05 pickup date
                            // marks the assignment confirmed, while 10:00 or 09:55 leaves the
                            // state as is.
                            copy(data = it.copy(
                                enforcedAssignment = State.EnforcedAssignment.ConfirmedAssignment)
                            )
                        }
                        ?: this
                is OrderDetailEvent.ClearSelection -> {
                    // Keep the loaded adjustments while they are being reloaded
                    val timeData = ((timeSection as? State.TimeSection.Expanded)?.timeData as? State.TimeData.Valid)
                            ?.copy(loading = true)
                            ?: State.TimeData.Idle
                    // The reload request is emitted from inside the reducer through the subject.
                    // connectEffects then routes it to handleEvent and findPickupAdjustments.
                    copy(timeSection = State.TimeSection.Expanded(timeData))
                            .also {
                                subject.onNext(OrderDetailEvent.AdjustmentsRequested)
                            }
                }
                is OrderDetailEvent.Dismissed -> copy(timeSection = State.TimeSection.Collapsed)
                is OrderDetailEvent.AgentSelected -> (timeSection as? State.TimeSection.Expanded)?.let {
                    // Adjustment results are recorded only while the time section is Expanded.
                    // After Dismissed they are ignored, and AgentSelectionConfirmed additionally
                    // needs a Valid order.
                    copy(
                            timeSection = State.TimeSection.Expanded(
                                    State.TimeData.Invalid(
                                            event.throwable
                                    )
                            )
                    )
                }
                        ?: this
                is OrderDetailEvent.AgentSelectionConfirmed -> when {
                    (data as? State.Data.Valid)?.order != null && timeSection is State.TimeSection.Expanded -> copy(
                            timeSection = State.TimeSection.Expanded(
                                    State.TimeData.Valid(
                                            event.pickUpAdjustments,
                                            false
                                    )
                            )
                    )
                    else -> this
                }
                else -> this
            }
        }
        // These are compared by reference, so an equal but newly delivered order object still
        // counts as changed.
        val oldOrder = (state.data as? State.Data.Valid)?.order
        val order = (newState.data as? State.Data.Valid)?.order

        // A new order invalidates the shown adjustments, so they are cleared and reloaded.
        // ClearSelection keeps the same order instance, so it does not trigger itself again.
        if (oldOrder !== order && order != null && newState.timeSection is State.TimeSection.Expanded)
            subject.onNext(OrderDetailEvent.ClearSelection)

        return newState
    }

    internal fun handleEvent(
            event: ReduxAction,
            getState: () -> GlobalState<State>
    ): Observable<ReduxAction> {
        // The state is read once, when the event arrives. Later changes during the resulting calls
        // are not seen by this branch.
        val currentState = getState().subState

        return when (event) {
            is OrderDetailEvent.Submitted -> when (val data = currentState.data) {
                is State.Data.Valid -> Observable.just(OrderDetailEvent.OrderLoaded(data.order))
                else -> Observable.empty()
            }
            is OrderDetailEvent.StatusOptionsRequested -> when (val data = currentState.data) {
                is State.Data.Valid -> Observable.just(OrderDetailEvent.StatusOptionsLoaded(data.nextStatuses))
                else -> Observable.empty()
            }
            is OrderDetailEvent.AssignRequested -> when (val data = currentState.data) {
                is State.Data.Valid -> when (val agent = data.order.assignedAgent) {
                    // With no assigned agent the user is sent to the assign screen. Otherwise the
                    // existing agent is reported straight away.
                    null -> Observable.just(NavigationRoute.Assign(data.order.id))
                    else -> Observable.just(OrderDetailEvent.AgentAssigned(currentState.orderId, agent))
                }
                else -> Observable.empty()
            }
            is OrderDetailEvent.SubmitRequested -> when (val data = currentState.data) {
                is State.Data.Valid -> changeStatus(
                    currentState.orderId,
                    OrderStatusDto.SUBMITTED
                )
                else -> Observable.empty()
            }
            is OrderDetailEvent.OrderChanged -> when (val loaded = currentState.data) {
                is State.Data.Valid -> when {
                    // Pushes for other orders are ignored.
                    event.order.id != currentState.orderId -> Observable.empty()
                    // Stale or duplicate pushes are dropped. For example, loaded 1000 ms against
                    // incoming 1000 ms is ignored, while 1001 ms becomes OrderUpdated. If the
                    // loaded order has no updatedAt, the push is always applied.
                    loaded.order.updatedAt?.time?.let { it >= event.order.updatedAt.time } ?: false -> Observable.empty()
                    else -> Observable.just(OrderDetailEvent.OrderUpdated(event.order))
                }
                else -> Observable.empty()
            }
            is OrderDetailEvent.OrdersChanged -> when {
                // A bulk change affects this screen only when its id list contains this order.
                event.orderIds.contains(currentState.orderId) -> Observable.just(
                    OrderDetailEvent.PickupDateChanged(
                        event.date
                    )
                )
                else -> Observable.empty()
            }
            is OrderDetailEvent.Refresh -> loadOrder(currentState.orderId, getState)
            is OrderDetailEvent.StatusChangeRequested -> changeStatus(
                currentState.orderId,
                event.status
            )
            is OrderDetailEvent.AdjustmentsRequested -> findPickupAdjustments(currentState.orderId)
            else -> Observable.just(event)
        }
    }

    /**
     * A lookup failure becomes a single action instead of an error, so it cannot end the effect
     * stream.
     */
    private fun findPickupAdjustments(orderId: Long): Observable<ReduxAction> =
        orderService.findPickupAdjustments(FindPickupAdjustmentsReq(orderId))
            .map(AdjustmentsLoadedMapper)
            .onErrorReturn(LoadFailureMapper)
            .toObservable()

    // Handles one event at a time; events arriving meanwhile are dropped
    internal fun blockingTransform(
            events: Observable<ReduxAction>,
            getState: () -> GlobalState<State>,
            handler: (ReduxAction, () -> GlobalState<State>) -> Observable<ReduxAction>
    ): Observable<ReduxAction> {
        val blockingSubject = PublishSubject.create<ReduxAction>()
        // A new subject is created on each call, so each composed stream gets its own gate. With
        // DROP, items the concatMap is not ready to request are discarded rather than buffered.
        return blockingSubject.toFlowable(BackpressureStrategy.DROP)
            .concatMap(ErrorRecoveryMapper(handler, getState))
            .toObservable()
            .mergeWith(events.filter(ActionEventFilter(blockingSubject)))
    }

    // Handles one refresh at a time; refreshes arriving meanwhile are dropped
    internal fun refreshTransform(
        events: Observable<ReduxAction>,
        getState: () -> GlobalState<State>,
        handler: (ReduxAction, () -> GlobalState<State>) -> Observable<ReduxAction>
    ): Observable<ReduxAction> {
        // The gate's subject type is Refresh only, so this gate applies to refreshes alone. Other
        // actions take the merged path.
        val blockingSubject = PublishSubject.create<OrderDetailEvent.Refresh>()
        return blockingSubject.toFlowable(BackpressureStrategy.DROP)
            .concatMap(ErrorRecoveryMapperForLoad(handler, getState))
            .toObservable()
            .mergeWith(events.filter(LoadEventFilter(blockingSubject)))
    }

    /**
     * On success it emits LOADING, then the mapped order, then IDLE. On failure it emits LOADING,
     * then the error actions built below. The error branch sits after concatWith, so IDLE is
     * skipped on failure.
     */
    private fun loadOrder(
            orderId: Long,
            getState: () -> GlobalState<State>
    ): Observable<ReduxAction> =
            orderService.getOrderDetail(OrderReq(orderId))
                    .map(OrderLoadedMapper)
                    .toObservable()
                    .concatWith(Observable.just(Action.SetLoading(GlobalState.LoadingState.IDLE)))
                    .onErrorResumeNext { it: Throwable ->
                        val actions: MutableList<ReduxAction> = mutableListOf()

                        // LoadFailed is added only when nothing has loaded yet, so a failed
                        // refresh keeps showing the previous order.
                        if (getState().subState.data is State.Data.Idle)
                            actions.add(OrderDetailEvent.LoadFailed(it))

                        // An ApiException matches when its body text contains the enum name. A
                        // RemoteErrorException matches on its parsed error code.
                        val errorCodes = setOf(ErrorCodeDto.USER_NOT_FOUND)
                        val isUserNotFound = when (it) {
                            is ApiException -> it.errorBody?.content
                                    ?.let { message -> errorCodes.any { code -> message.contains(code.name) } }
                                    ?: false
                            is RemoteErrorException -> it.error?.errorCode in errorCodes
                            else -> false
                        }

                        // Missing user, unauthorized and account-required failures go to
                        // ShowError. Network errors and timeouts show nothing, and any other
                        // failure gets a toast.
                        if (isUserNotFound ||
                            (it is ApiException && it.isUnauthorized) ||
                            it is AccountRequiredException
                        )
                            actions.add(Action.ShowError(it))
                        else if (!((it is ApiException && it.kind == ApiException.ErrorKind.NETWORK) || TimeoutChecker.isTimeout(it))) {
                            actions.add(
                                Action.ShowToast(
                                    ErrorMessages.toUserMessage(
                                        appContext,
                                        it
                                    )
                                )
                            )
                        }

                        // Every failure path ends in OFFLINE, whatever message was chosen.
                        actions.add(Action.SetLoading(GlobalState.LoadingState.OFFLINE))

                        Observable.fromIterable(actions)
                    }
                    .startWith(Action.SetLoading(GlobalState.LoadingState.LOADING))

    /**
     * SetSubmitting VISIBLE comes first. Because onErrorReturn turns a failure into a normal item,
     * HIDDEN follows on both success and failure.
     */
    private fun changeStatus(orderId: Long, status: OrderStatusDto): Observable<ReduxAction> =
            orderService.changeStatus(ChangeStatusReq(orderId, status))
                    .flatMapObservable {
                        // requireNotNull throws inside flatMapObservable when the response has no
                        // order. That error then reaches onErrorReturn like a service failure.
                        Observable.fromArray<ReduxAction>(
                                OrderDetailEvent.OrderUpdated(requireNotNull(it.order)),
                                Action.ShowToast(getString(R.string.order_detail_status_change_success))
                        )
                    }
                    .onErrorReturn(ThrowableToErrorMapper)
                    .startWith(Action.SetSubmitting.VISIBLE)
                    .concatWith(Observable.just(Action.SetSubmitting.HIDDEN))

    companion object {
        // This value is passed to the base class constructor.
        private const val TAG = "OrderDetailVM"
    }
}
