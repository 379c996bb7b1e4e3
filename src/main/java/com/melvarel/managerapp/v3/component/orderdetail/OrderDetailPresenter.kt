package com.melvarel.managerapp.v3.component.orderdetail

import net.fenvinex.android.architecture.redux.core.ReduxAction
import app.network.ApiException
import app.shared.core.network.error.isNetworkError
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

class OrderDetailPresenter(component: ApplicationComponent) : ComponentViewModel(component, TAG) {

    // Events raised while reducing state, merged back into the event stream
    private val subject = j.b.i0.b.W0<ReduxAction>()

    override fun eventTransformer(
            events: j.b.o_2<ReduxAction>,
            getState: () -> GlobalState<State>
    ): j.b.o_2<ReduxAction> =
            super.eventTransformer(events, getState)
                    .k0(subject)
                    .n { events -> refreshTransform(events, getState, ReduxEventHandlerRef(this)) }
                    .n { events -> blockingTransform(events, getState, ReduxEventHandlerRefAlt(this)) }
                    .Q { handleEvent(it, getState) }

    override fun connectivityChanged(
            event: Action.ConnectionStateChanged,
            getState: () -> GlobalState<State>
    ): j.b.o_2<ReduxAction> =
            when {
                event.isConnected -> j.b.o_2.e0(Event.Refresh)
                else -> super.connectivityChanged(event, getState)
            }

    override fun transformState(state: State, event: ReduxAction.UnsubscribeAction): State {
        super.transformState(state, event)
        val newState = state.run {
            when (event) {
                is Event.OrderUpdated -> data
                        .takeIf { it is State.Data.Valid }
                        ?.let { State.Data.Valid(event.order) }
                        ?.let { copy(data = it) }
                        ?: this
                is Event.OrderRefreshed -> copy(data = State.Data.Valid(event.order))
                is Event.LoadingChanged -> takeIf { memoExpanded != event.loading }
                        ?.copy(memoExpanded = event.loading) ?: this
                is Event.LoadFailed -> copy(data = State.Data.Invalid(event.throwable))
                is Event.ModeChanged -> takeIf { preferredAddressType != event.addressFormat }
                        ?.copy(preferredAddressType = event.addressFormat) ?: this
                is Event.PickupDateChanged -> data
                        .takeIf { it is State.Data.Valid && event.date.after(it.order.updatedAt) }
                        ?.let { it as State.Data.Valid }
                        ?.let {
                            copy(data = it.copy(
                                enforcedAssignment = State.EnforcedAssignment.ConfirmedAssignment)
                            )
                        }
                        ?: this
                is Event.ClearSelection -> {
                    // Keep the loaded adjustments while they are being reloaded
                    val timeData = ((timeSection as? State.TimeSection.Expanded)?.timeData as? State.TimeData.Valid)
                            ?.copy(isLoading = true)
                            ?: State.TimeData.Idle
                    copy(timeSection = State.TimeSection.Expanded(timeData))
                            .also {
                                subject.g(Event.AdjustmentsRequested)
                            }
                }
                is Event.Dismissed -> copy(timeSection = State.TimeSection.Collapsed)
                is Event.AgentSelected -> (timeSection as? State.TimeSection.Expanded)?.let {
                    copy(
                            timeSection = State.TimeSection.Expanded(
                                    State.TimeData.Invalid(
                                            event.throwable
                                    )
                            )
                    )
                }
                        ?: this
                is Event.AgentSelectionConfirmed -> when {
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
        val oldOrder = (state.data as? State.Data.Valid)?.order
        val order = (newState.data as? State.Data.Valid)?.order

        if (oldOrder !== order && order != null && newState.timeSection is State.TimeSection.Expanded)
            subject.g(Event.ClearSelection)

        return newState
    }

    internal fun handleEvent(
            event: ReduxAction,
            getState: () -> GlobalState<State>
    ): j.b.o_2<ReduxAction> {
        val currentState = getState().subState

        return when (event) {
            is Event.Submitted -> when (val data = currentState.data) {
                is State.Data.Valid -> j.b.o_2.e0(Event.OrderLoaded(data.order))
                else -> j.b.o_2.L()
            }
            is Event.StatusOptionsRequested -> when (val data = currentState.data) {
                is State.Data.Valid -> j.b.o_2.e0(Event.ShowStatusOptions(data.availableStatuses))
                else -> j.b.o_2.L()
            }
            is Event.AssignRequested -> when (val data = currentState.data) {
                is State.Data.Valid -> when (val agent = data.order.assignedAgent) {
                    null -> j.b.o_2.e0(NavigationRoute.Assign(data.order.id))
                    else -> j.b.o_2.e0(Event.AgentAssigned(currentState.orderId, agent))
                }
                else -> j.b.o_2.L()
            }
            is Event.SubmitRequested -> when (val data = currentState.data) {
                is State.Data.Valid -> changeStatus(
                    currentState.orderId,
                    OrderStatusDto.SUBMITTED
                )
                else -> j.b.o_2.L()
            }
            is Event.OrderChanged -> when (val loaded = currentState.data) {
                is State.Data.Valid -> when {
                    event.order.id != currentState.orderId -> j.b.o_2.L()
                    loaded.order.updatedAt?.time?.let { it >= event.order.updatedAt.time } ?: false -> j.b.o_2.L()
                    else -> j.b.o_2.e0(Event.OrderUpdated(event.order))
                }
                else -> j.b.o_2.L()
            }
            is Event.OrdersChanged -> when {
                event.orderIds.contains(currentState.orderId) -> j.b.o_2.e0(
                    Event.PickupDateChanged(
                        event.date
                    )
                )
                else -> j.b.o_2.L()
            }
            is Event.Refresh -> loadOrder(currentState.orderId, getState)
            is Event.StatusChangeRequested -> changeStatus(
                currentState.orderId,
                event.status
            )
            is Event.AdjustmentsRequested -> findPickupAdjustments(currentState.orderId)
            else -> j.b.o_2.e0(event)
        }
    }

    private fun findPickupAdjustments(orderId: Long): j.b.o_2<ReduxAction> =
        orderService.findPickupAdjustments(FindPickupAdjustmentsReq(orderId))
            .q(AdjustmentsLoadedMapper)
            .t(LoadFailureMapper)
            .y()

    // Handles one event at a time; events arriving meanwhile are dropped
    internal fun blockingTransform(
            events: j.b.o_2<ReduxAction>,
            getState: () -> GlobalState<State>,
            handler: (ReduxAction, () -> GlobalState<State>) -> j.b.o_2<ReduxAction>
    ): j.b.o_2<ReduxAction> {
        val blockingSubject = j.b.i0.b.W0<ReduxAction>()
        return blockingSubject.S0(j.b.a.DROP)
            .k(ErrorRecoveryMapper(handler, getState), 1)
            .t()
            .k0(events.O(ActionEventFilter(blockingSubject)))
    }

    // Handles one refresh at a time; refreshes arriving meanwhile are dropped
    internal fun refreshTransform(
        events: j.b.o_2<ReduxAction>,
        getState: () -> GlobalState<State>,
        handler: (ReduxAction, () -> GlobalState<State>) -> j.b.o_2<ReduxAction>
    ): j.b.o_2<ReduxAction> {
        val blockingSubject = j.b.i0.b.W0<Event.Refresh>()
        return blockingSubject.S0(j.b.a.DROP)
            .k(ErrorRecoveryMapperForLoad(handler, getState), 1)
            .t()
            .k0(events.O(LoadEventFilter(blockingSubject)))
    }

    private fun loadOrder(
            orderId: Long,
            getState: () -> GlobalState<State>
    ): j.b.o_2<ReduxAction> =
            orderService.getOrderDetail(OrderReq(orderId))
                    .q(OrderLoadedMapper)
                    .y()
                    .u(j.b.o_2.e0(Action.SetLoading(GlobalState.LoadingState.IDLE)))
                    .p0 {
                        val actions: MutableList<ReduxAction> = mutableListOf()

                        if (getState().subState.data is State.Data.Idle)
                            actions.add(Event.LoadFailed(it))

                        val errorCodes = setOf(ErrorCodeDto.USER_NOT_FOUND)
                        val isUserNotFound = when (it) {
                            is ApiException -> it.errorBody?.message
                                    ?.let { message -> errorCodes.any { code -> message.contains(code.name) } }
                                    ?: false
                            is RemoteErrorException -> it.error?.errorCode in errorCodes
                            else -> false
                        }

                        if (isUserNotFound ||
                            (it is ApiException && it.shouldBeLoggedIn()) ||
                            it is AccountRequiredException
                        )
                            actions.add(Action.ShowError(it))
                        else if (!((it is ApiException && it.kind == ApiException.Kind.NETWORK) || it.isNetworkError())) {
                            actions.add(
                                Action.ShowToast(
                                    ErrorMessages.toUserMessage(
                                        appContext,
                                        it
                                    )
                                )
                            )
                        }

                        actions.add(Action.SetLoading(GlobalState.LoadingState.OFFLINE))

                        j.b.o_2.Z(actions)
                    }
                    .A0(Action.SetLoading(GlobalState.LoadingState.LOADING))

    private fun changeStatus(orderId: Long, status: OrderStatusDto): j.b.o_2<ReduxAction> =
            orderService.changeStatus(ChangeStatusReq(orderId, status))
                    .m {
                        j.b.o_2.X<ReduxAction>(
                                Event.OrderUpdated(it.order),
                                Action.ShowToast(getString(R.string.order_detail_status_change_success))
                        )
                    }
                    .q0(ThrowableToErrorMapper)
                    .A0(Action.SetSubmitting.VISIBLE)
                    .u(j.b.o_2.e0(Action.SetSubmitting.HIDDEN))

    companion object {
        private const val TAG = "OrderDetailVM"
    }
}
