/*
 * Drives the completed-orders list: effect streams turn tab changes, content invalidations,
 * load-more refreshes and order updates into order API calls, and a reducer folds the resulting
 * actions into CompletedState. Actions entering connectEffects pass through a fixed chain of
 * stages, ending in a mapper over handleEvent. Polling reloads the whole visible list through
 * loadOrders, while Refresh appends one page through loadPage. Both emit SetContent, so the state
 * holds a single content value. The polling transformer is kept in a field once subscribed, so a
 * reconnect can replay its current StartPolling event.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxAction
import app.network.ApiException
import app.network.TimeoutChecker
import app.network.api.RemoteErrorException
import app.text.PollingTransformer
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import com.melvarel.managerapp.v3.component.main.orderlist.OrderListItem
import com.melvarel.managerapp.v3.component.main.orderlist.completed.CompletedState.CompletedTab
import com.melvarel.managerapp.v3.component.main.orderlist.completed.CompletedState.Content
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.GlobalState.LoadingState
import net.fenvinex.android.network.lastmile.common.model.Emptiable
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.network.lastmile.common.model.SortDirectionDto
import net.fenvinex.android.network.lastmile.manager.model.FindMonitoringAndSalesOrdersReq
import app.error.message.ErrorMessages

class CompletedOrderListViewModel(component: ApplicationComponent) :
    ComponentViewModel<CompletedState>(component, "CompletedOrderListVM") {

    /**
     * Assigned when the polling stream built in composeLoadMore is subscribed. While it is null,
     * or has no current event, a reconnect emits nothing.
     */
    private var pollingTransformer: PollingTransformer<CompletedAction.StartPolling>? = null

    override fun connectEffects(
        upstream: Observable<ReduxAction>,
        getState: () -> GlobalState<CompletedState>
    ): Observable<ReduxAction> {
        // One function reference is shared by composeLoadMore and the final flatMap, so both paths
        // dispatch through handleEvent.
        val handler = ::handleEvent
        // The order matters: the StartPolling actions emitted by the tab-change and throttle
        // stages sit upstream of composeLoadMore, so they reach the polling transformer.
        return super.connectEffects(upstream, getState)
            .compose { composeTabChange(it, getState) }
            .compose { composeLoadMoreTrigger(it, getState) }
            .compose(::composeContentInvalidatedThrottle)
            .compose { composeLoadMore(it, getState, handler) }
            .flatMap(FunctionEventMapper(handler, getState))
    }

    private fun composeTabChange(
        stream: Observable<ReduxAction>,
        getState: () -> GlobalState<CompletedState>
    ): Observable<ReduxAction> {
        return stream.flatMap<ReduxAction> { event ->
            when (event) {
                is CompletedAction.SetSelectedTab -> {
                    val state = getState()
                    // Reselecting the current tab is not passed downstream at all.
                    if (state.subState.tab != event.tab) {
                        // The tab change goes first, then a forced StartPolling carrying the new
                        // tab, the saved sort direction and the remote-config interval.
                        Observable.just(
                            event,
                            CompletedAction.StartPolling(
                                appPreferences.sortDirection,
                                remoteConfig.getAssignedOrdersInterval(),
                                true,
                                event.tab
                            )
                        )
                    } else {
                        Observable.empty()
                    }
                }

                else -> {
                    Observable.just(event)
                }
            }
        }
    }

    private fun composeContentInvalidatedThrottle(stream: Observable<ReduxAction>): Observable<ReduxAction> {
        // Defer gives every subscription its own timer variable, so a resubscription starts
        // without a timer.
        return Observable.defer {
            var tabPollingTimer: TabPollingTimer? = null

            stream.flatMap<ReduxAction> { event ->
                if (event is CompletedAction.ContentInvalidated) {
                    val currentTab = tabPollingTimer?.tab

                    // The first invalidation has a null currentTab, so it takes the else branch
                    // like an invalidation for another tab.
                    if (currentTab == event.tab) {
                        // For the same tab the invalidation only feeds the running timer and is
                        // itself swallowed. Invalidations at 0s, 2s and 5s yield one StartPolling
                        // at 0s and one more at 10s.
                        tabPollingTimer!!.refresh()
                        Observable.empty()
                    } else {
                        // a different tab replaces the running timer
                        tabPollingTimer?.cancel()
                        tabPollingTimer = TabPollingTimer(event.tab)
                        // Timeout emissions become forced StartPolling actions without a tab, so
                        // the polling source falls back to the tab held in state.
                        tabPollingTimer!!.timeout.map {
                            CompletedAction.StartPolling(
                                appPreferences.sortDirection,
                                remoteConfig.getAssignedOrdersInterval(),
                                true
                            )
                        }
                    }

                } else {
                    Observable.just(event)
                }
            }
        }
    }

    private fun composeLoadMoreTrigger(
        stream: Observable<ReduxAction>,
        getState: () -> GlobalState<CompletedState>
    ): Observable<ReduxAction> {
        return stream.flatMap<ReduxAction>(ItemRemovalMapper(getState))
    }

    private fun composeLoadMore(
        events: Observable<ReduxAction>,
        getState: () -> GlobalState<CompletedState>,
        handleEvent: (ReduxAction, () -> GlobalState<CompletedState>) -> Observable<ReduxAction>
    ): Observable<ReduxAction> {

        // Pinged at the start of every polling request and handed to the load-more mapper.
        val emitOnPollingSubject: PublishSubject<Unit> = PublishSubject.create()
        val loadMoreSubject: PublishSubject<CompletedAction.Refresh> = PublishSubject.create()
        // The polling source takes the tab from the event when it carries one, else from state.
        val pollingTransformer = PollingTransformer<CompletedAction.StartPolling>(
            pollingSource = {
                emitOnPollingSubject.onNext(Unit)
                val state = getState().subState
                loadOrders(getState, it.tab ?: state.tab, it.direction)
            },
            startPredicate = ItemUpdatePredicate,
            stopPredicate = SecondaryEventPredicate,
            intervalProvider = ItemIdSelector,
            eventComparator = ItemChangeComparator
        )

        // With DROP backpressure and a flatMap concurrency of 1, only one load-more runs at a
        // time; a Refresh arriving meanwhile is discarded, not queued.
        return Observable.merge(
            loadMoreSubject
                .toFlowable(BackpressureStrategy.DROP)
                .flatMap(ExecuteWithErrorMapper(handleEvent, getState, emitOnPollingSubject), 1)
                .toObservable(),
            events
                .compose(pollingTransformer)
                .doOnSubscribe { this.pollingTransformer = pollingTransformer }
                .filter(ActionEventFilter(loadMoreSubject))
        )
    }

    private fun handleEvent(
        event: ReduxAction,
        getState: () -> GlobalState<CompletedState>
    ): Observable<ReduxAction> {
        val state = getState()
        val localState = state.subState

        return when {
            // Refresh loads the next page only when nothing is loading, content is valid and more
            // pages remain. Otherwise the Refresh passes on unchanged.
            event is CompletedAction.Refresh && state.loadingState == LoadingState.IDLE && localState.content is Content.Valid && !localState.content.endOfList -> loadPage(
                localState.tab,
                localState.content
            )

            // OrderUpdated is consumed here; it becomes a SetContent or nothing.
            event is CompletedAction.OrderUpdated -> updateOrder(getState, event.order, event.sentTime)
            else -> Observable.just(event)
        }
    }

    override fun connectivityChanged(
        event: Action.ConnectionStateChanged,
        getState: () -> GlobalState<CompletedState>
    ): Observable<ReduxAction> {
        return if (event.connected) {
            // On reconnect the last polling event is replayed with force set, so the list reloads
            // at once.
            pollingTransformer?.currentEvent?.let {
                Observable.just<ReduxAction>(
                    it.copy(force = true)
                )
            } ?: Observable.empty<ReduxAction>()
        } else {
            super.connectivityChanged(event, getState)
        }
    }

    /////////////
    // reducer //
    ////////////

    override fun transformState(state: CompletedState, event: ReduxAction.UnsubscribeAction): CompletedState {
        super.transformState(state, event)

        return when (event) {
            is CompletedAction.SetSelectedTab -> if (event.tab != state.tab) state.copy(
                tab = event.tab,
                content = Content.Empty
            ) else state

            is CompletedAction.SetOrderCount -> {
                var newState = state
                // A null count keeps the existing value, so one count can be updated without the
                // other.
                if (event.completed != null) newState = newState.copy(completedCount = event.completed)
                if (event.canceled != null) newState = newState.copy(canceledCount = event.canceled)
                newState
            }

            is CompletedAction.SetContent -> state.copy(content = event.content)

            else -> state
        }
    }

    ///////////////////////////
    // Global effect actions //
    ///////////////////////////

    private fun loadPage(
        tab: CompletedTab,
        content: Content.Valid
    ): Observable<ReduxAction> {
        // With page 1 loaded, this requests page 2 with 50 items.
        val nextPage = content.page + 1
        // Defer runs requireAccount at subscription, so an exception it throws reaches
        // onErrorReturn as ShowError.
        return Observable.defer<ReduxAction> { orderApi
            .findMonitoringAndSalesOrders(
                FindMonitoringAndSalesOrdersReq(
                    page = nextPage,
                    size = PAGE_SIZE,
                    statuses = when (tab) {
                        // ALL covers delivered, canceled and returned orders; COMPLETED covers
                        // delivered and returned; CANCELED covers only canceled.
                        CompletedTab.ALL -> listOf(
                            OrderStatusDto.DELIVERED,
                            OrderStatusDto.CANCELED,
                            OrderStatusDto.RETURNED
                        )

                        CompletedTab.COMPLETED -> listOf(OrderStatusDto.DELIVERED, OrderStatusDto.RETURNED)
                        CompletedTab.CANCELED -> listOf(OrderStatusDto.CANCELED)
                    },
                    partnerId = Emptiable(sessionService.requireAccount().partnerId),
                    sortDirection = content.direction
                )
            )
            .map<ReduxAction> { res ->
                val items = ArrayList<OrderListItem>()
                // Existing orders come first, and the new page is appended after them.
                items.addAll(content.orders)
                items.addAll(res.orders.orEmpty().map {
                    OrderListItem.create(
                        it,
                        sessionService
                    )
                })
                // The list is marked ended when the response reports no next page, which stops
                // further Refresh loads.
                val newContent = Content.Valid(
                    content.direction,
                    items,
                    nextPage,
                    !res.hasNext
                )

                CompletedAction.SetContent(newContent)
            }
            .toObservable()
        }
            .onErrorReturn { Action.ShowError(it) }
    }

    private fun loadOrders(
        getState: () -> GlobalState<CompletedState>,
        tab: CompletedTab,
        direction: SortDirectionDto
    ): Observable<ReduxAction> {
        val state = getState()
        val localState = state.subState
        val content = localState.content

        // Loaded pages are kept only when the content is valid and the direction and tab are
        // unchanged.
        val preserve = content is Content.Valid && content.direction == direction && tab == localState.tab
        // Zero unless kept.
        val startPage = if (preserve) (content as Content.Valid).page else 0
        // Everything already loaded is refetched in one request from page 0. With page 2 loaded
        // the size is 50 × 3 = 150, and the stored page stays 2, so the next loadPage asks for
        // page 3.
        return Observable.defer<ReduxAction> { orderApi
            .findMonitoringAndSalesOrders(
                FindMonitoringAndSalesOrdersReq(
                    page = 0,
                    size = PAGE_SIZE * (startPage + 1),
                    statuses = when (tab) {
                        CompletedTab.ALL -> listOf(
                            OrderStatusDto.DELIVERED,
                            OrderStatusDto.CANCELED,
                            OrderStatusDto.RETURNED
                        )

                        CompletedTab.COMPLETED -> listOf(OrderStatusDto.DELIVERED, OrderStatusDto.RETURNED)
                        CompletedTab.CANCELED -> listOf(OrderStatusDto.CANCELED)
                    },
                    partnerId = Emptiable(sessionService.requireAccount().partnerId),
                    sortDirection = direction
                )
            )
            .map<ReduxAction> { res ->
                val items = ArrayList<OrderListItem>()
                items.addAll(res.orders.orEmpty().map {
                    OrderListItem.create(
                        it,
                        sessionService
                    )
                })
                // Here the result replaces the list instead of appending to it.
                CompletedAction.SetContent(Content.Valid(direction, items, startPage, !res.hasNext))
            }
            .toObservable()
            .concatWith(Observable.just(Action.SetLoading(LoadingState.IDLE)))
        }
            .onErrorResumeNext { err: Throwable ->
                val actions = ArrayList<ReduxAction>()
                // Valid content already shown is kept on failure; only other content becomes
                // Invalid.
                if (getState().subState.content !is Content.Valid) {
                    actions.add(CompletedAction.SetContent(Content.Invalid(err)))
                }

                // For an ApiException, an ignored code counts when its enum name appears anywhere
                // in the error body text. For a RemoteErrorException, it counts by comparing the
                // error code.
                val errorCodesToIgnore = setOf(ErrorCodeDto.USER_NOT_FOUND)
                val shouldIgnore = when (err) {
                    is ApiException -> err.errorBody?.content?.let { content ->
                        errorCodesToIgnore.any { content.contains(it.name) }
                    } ?: false

                    is RemoteErrorException -> err.error?.errorCode in errorCodesToIgnore
                    else -> false
                }
                // Ignored codes, unauthorized responses and a missing account are shown as errors
                // rather than toasts.
                if (shouldIgnore || err is ApiException && err.isUnauthorized || err is AccountRequiredException) {
                    actions.add(Action.ShowError(err))
                } else if (err is ApiException && err.kind == ApiException.ErrorKind.NETWORK || TimeoutChecker.isTimeout(
                        err
                    )
                ) {
                    // network failures and timeouts show no toast
                } else {
                    // Any other failure becomes a toast with a user-facing message.
                    actions.add(
                        Action.ShowToast(
                            ErrorMessages.toUserMessage(
                                appContext,
                                err
                            )
                        )
                    )
                }
                // Each failure ends with OFFLINE as the last emitted action.
                actions.add(Action.SetLoading(LoadingState.OFFLINE))
                Observable.fromIterable(actions)
            }
            .let {
                // Downstream order is LOADING, then Empty when not preserving, then the results or
                // error actions.
                if (preserve) it else it.startWith(CompletedAction.SetContent(Content.Empty))
            }
            .startWith(Action.SetLoading(LoadingState.LOADING))
    }

    private fun updateOrder(
        getState: () -> GlobalState<CompletedState>,
        order: OrderDto,
        sentTime: Long
    ): Observable<ReduxAction> {
        val state = getState()
        val localState = state.subState
        // Gives -1 when the content is not valid or the order id is absent, and in that case
        // nothing is emitted.
        val index = localState.content.let {
            if (it is Content.Valid) {
                it.orders.indexOfFirst { item -> item.order.id == order.id }
            } else {
                -1
            }
        }

        return if (index > -1) {
            val content = state.subState.content as Content.Valid
            val orders = ArrayList(content.orders)
            // A new list is built, so the previous content's list is left untouched.
            orders[index] = OrderListItem.create(order, sessionService)
            val newContent = content.copy(orders = orders)
            Observable.just(
                CompletedAction.SetContent(newContent)
            )
        } else {
            Observable.empty()
        }
    }

    // Emits once right away, then the latest refresh at most every 10 seconds, until cancelled.
    private class TabPollingTimer(val tab: CompletedTab) {
        /**
         * Fed by refresh; throttled into timeout.
         */
        private val eventSubject: PublishSubject<Unit> = PublishSubject.create()
        private val cancelSubject: PublishSubject<Unit> = PublishSubject.create()
        /**
         * startWith makes the first emission immediate. Passing true to throttleLatest still
         * delivers the latest refresh at the end of each 10-second window.
         */
        val timeout: Observable<Unit> = eventSubject
            .startWith(Unit)
            .throttleLatest(10000L, TimeUnit.MILLISECONDS, true)
            .takeUntil(cancelSubject)

        fun refresh() = eventSubject.onNext(Unit)

        /**
         * Ends timeout, so the flatMap in the throttle stage receives no more StartPolling from
         * this timer.
         */
        fun cancel() = cancelSubject.onNext(Unit)
    }

    companion object {
        /**
         * The page size for loadPage, and the multiplier loadOrders uses to refetch all loaded
         * pages in one request.
         */
        private const val PAGE_SIZE = 50
    }
}
