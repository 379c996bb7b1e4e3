/*
 * Drives the order list screen by layering three pollers onto the effect stream: system status,
 * partner detail with mcash, and order counts. Each poller is a PollingTransformer configured with
 * start and stop predicates, an interval provider and an event comparator. Each transformer is
 * saved in a field once its stream is subscribed, which lets connectivityChanged resend its
 * current event with force set after a reconnect. Actions that pass the pollers go to handleEvent,
 * which turns pickup delay changes into service calls. transformState then folds the resulting Set
 * actions into State copies, and derives the pickup delay from partner info.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.common.model.PickUpDelayTime
import com.melvarel.managerapp.v3.common.model.event.OrderCountChangedEvent
import com.melvarel.managerapp.v3.component.main.orderlist.OrderListAction.*
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import app.text.PollingTransformer
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.manager.model.GetPartnerDetailReq
import net.fenvinex.android.network.lastmile.manager.model.PickupDelayTimeReq

class OrderListViewModel(
    component: ApplicationComponent
) : ComponentViewModel<State>(component, "OrderListVM") {

    /**
     * Lets a missing mcash result travel as a value through Single.zip, because RxJava streams
     * cannot carry null; EmptyMcashInfoWrapper supplies the empty case.
     */
    data class McashInfoOrNull(val info: State.McashInfo?)

    /**
     * These stay null until the matching composed stream is subscribed, and connectivityChanged
     * skips any that are still null.
     */
    private var systemStatusTransformer: PollingTransformer<StartSystemStatusPoll>? = null
    private var partnerTransformer: PollingTransformer<StartPartnerPoll>? = null
    private var orderCountTransformer: PollingTransformer<StartOrderCountPoll>? = null

    /**
     * Calls unset for OFF and set with time.value otherwise. Success emits SetPickUpDelayTime and
     * then a toast, while failure emits a ShowError. Because onErrorReturn completes the stream,
     * the output is always framed by SetSubmitting.VISIBLE and HIDDEN, so the indicator also hides
     * after an error.
     */
    private fun updatePickUpDelayTime(time: PickUpDelayTime): Observable<ReduxAction> {
        return (if (time == PickUpDelayTime.OFF) managerService.unsetPickupDelayTime()
        else managerService.setPickupDelayTime(PickupDelayTimeReq(time.value))).flatMapObservable {
            Observable.fromArray<ReduxAction>(
                SetPickUpDelayTime(time),
                Action.ShowToast(getString(R.string.main_pickup_delay_time_change_succeed))
            )
        }.onErrorReturn(ErrorEventMapper).startWith(Action.SetSubmitting.VISIBLE).concatWith(
            Observable.just(
                Action.SetSubmitting.HIDDEN
            )
        )
    }

    /**
     * A new transformer is built on each call. It is stored on subscription rather than on
     * composition, so a composed stream that is never subscribed leaves the field untouched.
     */
    private fun composeOrderCountPolling(events: Observable<ReduxAction>): Observable<ReduxAction> {
        val transformer = PollingTransformer<StartOrderCountPoll>(
            pollingSource = { fetchOrderCount() },
            startPredicate = PendingDepositFilter,
            stopPredicate = RefreshActionFilter,
            intervalProvider = PendingDepositSelector,
            eventComparator = PendingDepositChangeComparator
        )
        // the transformer is kept so its last poll can be forced again on reconnect
        return events.compose(transformer).doOnSubscribe { orderCountTransformer = transformer }
    }

    private fun composePartnerPolling(events: Observable<ReduxAction>): Observable<ReduxAction> {
        val transformer = PollingTransformer<StartPartnerPoll>(
            pollingSource = { fetchPartnerDetail() },
            startPredicate = AssignedDepositFilter,
            stopPredicate = ErrorActionFilter,
            intervalProvider = AssignedDepositSelector,
            eventComparator = AssignedDepositChangeComparator
        )
        return events.compose(transformer).doOnSubscribe { partnerTransformer = transformer }
    }

    private fun composeSystemStatusPolling(events: Observable<ReduxAction>): Observable<ReduxAction> {
        val transformer = PollingTransformer<StartSystemStatusPoll>(
            pollingSource = { fetchSystemStatus() },
            startPredicate = CompletedDepositFilter,
            stopPredicate = McashInfoActionFilter,
            intervalProvider = CompletedDepositSelector,
            eventComparator = CompletedDepositChangeComparator
        )
        return events.compose(transformer).doOnSubscribe { systemStatusTransformer = transformer }
    }

    /**
     * The counts are posted on the bus on the main thread before the five per-status count actions
     * are emitted.
     */
    private fun fetchOrderCount(): Observable<ReduxAction> = orderApi.getOrderCount()
        .flatMapObservable {
            // The non-null assertion turns a response without orderCount into an error. Like any
            // other failure here, this ends the fetch with no actions through onErrorResumeNext.
            val orderCount = it.orderCount!!
            Completable.fromAction {
                bus.post(
                    OrderCountChangedEvent(
                        orderCount,
                        OrderCountChangedEvent.SenderType.MAIN
                    )
                )
            }.subscribeOn(AndroidSchedulers.mainThread()).andThen(
                Observable.fromArray<ReduxAction>(
                    SetSubmittedOrderCount(orderCount.submitted),
                    SetAssignedOrderCount(orderCount.assigned),
                    SetPickedUpOrderCount(orderCount.pickedUp),
                    SetDeliveredOrderCount(orderCount.delivered),
                    SetCanceledOrderCount(orderCount.canceled)
                )
            )
        }
        .onErrorResumeNext(Observable.empty())

    /**
     * Zips partner detail with mcash info. An mcash failure becomes McashInfoOrNull(null), so the
     * partner result still arrives. A partner-detail failure empties the whole fetch.
     */
    private fun fetchPartnerDetail(): Observable<ReduxAction> = Single.zip(
        managerService.getPartnerDetail(GetPartnerDetailReq(sessionService.requireAccount().partnerId))
            .map(PartnerExtractor),
        managerService.getMcash()
            .map(McashInfoMapper)
            .map(McashInfoWrapper)
            .onErrorReturn(EmptyMcashInfoWrapper),
        PartnerMcashCombiner
    ).map(PartnerInfoActionMapper).toObservable().onErrorResumeNext(Observable.empty())

    /**
     * A status error yields no actions instead of an error.
     */
    private fun fetchSystemStatus(): Observable<ReduxAction> = systemStatusService.getStatus()
        .flatMapObservable(McashStatusMapper)
        .onErrorResumeNext(Observable.empty())

    override fun connectEffects(
        upstream: Observable<ReduxAction>,
        getState: () -> GlobalState<State>
    ): Observable<ReduxAction> {
        // The pollers are stacked in this order, each composing over the output of the one before.
        // handleEvent then receives every action that leaves the last one.
        return super.connectEffects(upstream, getState)
            .compose(::composeSystemStatusPolling)
            .compose(::composePartnerPolling)
            .compose(::composeOrderCountPolling)
            .flatMap { event -> handleEvent(event, getState) }
    }

    /**
     * Reads state once per event. HidePickUpDelaySetting is answered with ShowPickUpDelaySetting
     * carrying the current delay, or with nothing when no delay is known. ChangePickUpDelayTime is
     * replaced by the request flow, and every other action passes on unchanged.
     */
    private fun handleEvent(event: ReduxAction, getCurrentState: () -> GlobalState<State>) =
        with(getCurrentState().subState) {
            when (event) {
                is HidePickUpDelaySetting -> pickUpDelayTime?.let { Observable.just(ShowPickUpDelaySetting(it)) }
                    ?: Observable.empty<ReduxAction>()
                is ChangePickUpDelayTime -> updatePickUpDelayTime(event.pickUpDelayTime)
                else -> Observable.just(event)
            }
        }

    override fun connectivityChanged(
        event: Action.ConnectionStateChanged,
        getState: () -> GlobalState<State>
    ): Observable<ReduxAction> {
        // on reconnect, every known poll is sent again with force set
        return if (event.connected) {
            // Resends go out in the order system status, partner, order count. A poller without a
            // current event adds nothing, so the list can be empty.
            Observable.fromIterable(
                mutableListOf<ReduxAction>().apply {
                    systemStatusTransformer?.currentEvent?.let {
                        add(
                            it.copy(force = true)
                        )
                    }
                    partnerTransformer?.currentEvent?.let {
                        add(
                            it.copy(force = true)
                        )
                    }
                    orderCountTransformer?.currentEvent?.let {
                        add(
                            it.copy(force = true)
                        )
                    }
                }
            )
        } else {
            // A lost connection emits nothing, and the pollers keep their saved events for the
            // next reconnect.
            Observable.empty()
        }
    }

    /**
     * Each Set action returns a copy of state with its one field replaced, and any other action
     * returns state itself.
     */
    override fun transformState(state: State, event: ReduxAction.UnsubscribeAction): State {
        super.transformState(state, event)
        val newState = state

        return when (event) {
            is SetMcashStatus -> newState.copy(mcashStatus = event.status)
            is SetSelectedTab -> newState.copy(selectedTab = event.tab)
            is SetSubmittedOrderCount -> newState.copy(submittedOrderCount = event.count)
            is SetAssignedOrderCount -> newState.copy(assignedOrderCount = event.count)
            is SetPickedUpOrderCount -> newState.copy(pickedUpOrderCount = event.count)
            is SetDeliveredOrderCount -> newState.copy(deliveredOrderCount = event.count)
            is SetCanceledOrderCount -> newState.copy(canceledOrderCount = event.count)
            is SetPartnerInfo -> newState.copy(partnerInfo = event.info).let { state ->
                state.partnerInfo?.let {
                    // When partner info is present, pickUpDelayTime is recomputed from
                    // pickupDelayAtInMinutes, which replaces any earlier SetPickUpDelayTime. A
                    // null value maps to OFF, and with null info the copied state is kept as it
                    // is.
                    state.copy(
                        pickUpDelayTime = it.partner.pickupDelayAtInMinutes?.let {
                            // The minutes are converted with toInt before findApproximateValue
                            // picks the PickUpDelayTime entry.
                            PickUpDelayTime.findApproximateValue(
                                it.toInt()
                            )
                        }
                            ?: PickUpDelayTime.OFF
                    )
                } ?: state
            }
            is SetPickUpDelayTime -> newState.copy(pickUpDelayTime = event.pickUpDelayTime)
            is SetWeatherChargeEnabled -> newState.copy(weatherChargeEnabled = event.enabled)
            else -> newState
        }
    }

    companion object
}
