/*
 * Drives the in-progress order list screen by turning Redux actions into order requests against
 * orderApi and folding the replies into State. connectEffects passes each action through a fixed
 * chain: tab changes, RemoveOrderMapper, invalidation throttling, the polling relay with its
 * load-more queue, and finally handleEvent via FunctionMapper. StartPolling actions reach
 * loadFirstPage, which refetches every page loaded so far. handleEvent turns an eligible Reset
 * into loadNextPage, which appends one page. Both emit SetContent and loading actions that
 * transformState applies, and pollingRelay is shared with connectivityChanged so that a reconnect
 * can repeat the latest polling request.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxAction
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import com.melvarel.managerapp.v3.component.main.orderlist.OrderListItem
import com.melvarel.managerapp.v3.component.main.orderlist.inprogress.State.Content
import com.melvarel.managerapp.v3.component.main.orderlist.inprogress.State.Tab
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.text.PollingTransformer
import app.network.ApiException
import app.network.TimeoutChecker
import app.network.api.RemoteErrorException
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.network.lastmile.common.model.Emptiable
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.network.lastmile.common.model.SortDirectionDto
import net.fenvinex.android.network.lastmile.manager.model.FindMonitoringAndSalesOrdersReq
import app.error.message.ErrorMessages

class InProgressOrderListViewModel(component: ApplicationComponent)
    : ComponentViewModel<State>(component, "InprogOrderListVM") {


    /**
     * Holds the relay built by composeLoadMore. It is assigned only when that stream is
     * subscribed, so it stays null before connectEffects is subscribed.
     */
    private var pollingRelay: PollingTransformer<InProgressAction.StartPolling>? = null

    override fun connectEffects(events: Observable<ReduxAction>
                                , getState: () -> GlobalState<State>): Observable<ReduxAction> {
        // handleEvent is captured as a function value so that both the load-more queue and the
        // final FunctionMapper stage run the same logic.
        val handler: (ReduxAction, () -> GlobalState<State>) -> Observable<ReduxAction> = this::handleEvent
        // The order matters: a tab change must emit its StartPolling before the throttle and
        // polling stages, which consume StartPolling.
        return super.connectEffects(events, getState)
                .compose { it -> composeTabChanges(it, getState)}
                .compose { it -> composeLatestState(it, getState) }
                .compose { it -> composeContentInvalidatedThrottle(it) }
                .compose { it -> composeLoadMore(it, getState, handler) }
                .flatMap(FunctionMapper(handler, getState))
    }

    private fun composeContentInvalidatedThrottle(stream: Observable<ReduxAction>): Observable<ReduxAction> {

        // Because of defer, each subscription gets its own throttle variable instead of sharing
        // one across subscribers.
        return Observable.defer {
            // Holds the throttle for the most recently invalidated tab. It is null until the first
            // ContentInvalidated arrives.
            var throttle: LoadMoreThrottle? = null
            stream.flatMap<ReduxAction> {
                if (it is InProgressAction.ContentInvalidated) {
                    // A repeated invalidation for the same tab only feeds the existing throttle,
                    // so it adds no new inner stream.
                    if (throttle?.tab() == it.tab) {
                        throttle!!.trigger()
                        Observable.empty()
                    } else {
                        // A different tab ends the old throttle's stream before a new one starts,
                        // so stale emissions for the previous tab stop.
                        throttle?.cancel()
                        LoadMoreThrottle(it.tab).apply { throttle = this }
                                .throttled()
                                .map {
                                  // Every throttled tick becomes a forced StartPolling with the
                                  // saved sort direction and the configured interval.
                                  InProgressAction.StartPolling(appPreferences.sortDirection, remoteConfig.getAssignedOrdersInterval(), true)
                                }
                    }
                } else {
                    Observable.just(it)
                }
            }
        }
    }

    private fun composeTabChanges(stream: Observable<ReduxAction>, getState: () -> GlobalState<State>) =
            stream.flatMap<ReduxAction> { action ->
                if (action is InProgressAction.SetSelectedTab) {
                    // Selecting the tab that is already shown is dropped, so no reload happens.
                    if (getState().subState.tab == action.tab)
                        Observable.empty()
                    else {
                        // The tab action goes first, followed by a forced StartPolling that
                        // carries the new tab so that loadFirstPage queries that tab.
                        Observable.fromArray<ReduxAction>(action,
                                InProgressAction.StartPolling(appPreferences.sortDirection, remoteConfig.getAssignedOrdersInterval(), true, action.tab))
                    }
                } else {
                    Observable.just(action)
                }
            }

    private fun composeLatestState(stream: Observable<ReduxAction>, getState: () -> GlobalState<State>) =
            stream.flatMap(RemoveOrderMapper(getState))

    private fun composeLoadMore(stream: Observable<ReduxAction>
                                , getState: () -> GlobalState<State>
                                , handler: (action: ReduxAction, getState: () -> GlobalState<State>) -> Observable<ReduxAction>)
            : Observable<ReduxAction> {
        // Receives a signal each time the relay starts a first-page load. It is passed to
        // ExecuteOrErrorMapper together with the Reset queue.
        val loadMore = PublishSubject.create<Unit>()
        // Queue of Reset actions fed through ForwardFilter below.
        val tabChanged = PublishSubject.create<InProgressAction.Reset>()

        val relay = PollingTransformer<InProgressAction.StartPolling>(
            {
                it: InProgressAction.StartPolling ->
                loadMore.onNext(Unit)
                val state = getState().subState
                // A StartPolling without a tab falls back to the tab currently in state.
                loadFirstPage(getState, it.tab ?: state.tab, it.direction)
            },
            IsSuccessFilter, IsFailureFilter
            , IdExtractor, StateChangeComparator
        )

         return Observable.merge(
            tabChanged.toFlowable(BackpressureStrategy.DROP)
                .concatMap(ExecuteOrErrorMapper(handler, getState, loadMore), 1)
                .toObservable(),
            stream.compose(relay)
                .doOnSubscribe { pollingRelay = relay }
                .filter(ForwardFilter(tabChanged))
        )
    }

    private fun handleEvent(event: ReduxAction, getState: () -> GlobalState<State>): Observable<ReduxAction> {
        val latest = getState()
        val state = latest.subState
        val content = state.content


        // A page is appended only when nothing is loading and the list is valid and not finished.
        // Otherwise the Reset falls through to the last branch and is passed on unchanged.
        return if (event is InProgressAction.Reset
            && latest.loadingState == GlobalState.LoadingState.IDLE
            && content is Content.Valid && !content.endOfList) {
            loadNextPage(state.tab, content)
        } else if (event is InProgressAction.OrderUpdated) {
            updateOrder(getState, event.order, event.sentTime)
        } else Observable.just(event)
    }

    /**
     * Example: valid.page = 2 holding 150 orders leads to a request for page 3 of size 50, which
     * gives up to 200 orders.
     */
    private fun loadNextPage(tab: Tab, valid: Content.Valid): Observable<ReduxAction> {
        val page = valid.page + 1
        // Tab filters: ALL covers assigned, picked-up and return orders, and PICKED_UP also
        // includes returns. The same mapping appears in loadFirstPage.
        val statuses = when (tab) {
            Tab.ALL -> listOf<OrderStatusDto>(OrderStatusDto.ASSIGNED, OrderStatusDto.PICKED_UP, OrderStatusDto.RETURN)
            Tab.ASSIGNED -> listOf(OrderStatusDto.ASSIGNED)
            Tab.PICKED_UP -> listOf(OrderStatusDto.PICKED_UP, OrderStatusDto.RETURN)
        }

        // defer delays requireAccount until subscription, so a failure there reaches onErrorReturn
        // as ShowError like any request error.
        return Observable.defer<ReduxAction> { orderApi
            .findMonitoringAndSalesOrders(FindMonitoringAndSalesOrdersReq(
                    page = page,
                    size = PAGE_SIZE,
                    statuses = statuses,
                    partnerId = Emptiable(sessionService.requireAccount().partnerId),
                    sortDirection = valid.direction

                ))
            .map<ReduxAction> { res ->
                val sortingColumnDirection = valid.direction
                val orders = valid.orders.toMutableList()
                // New results are appended after the orders already loaded, and the order of the
                // existing list is kept.
                orders += res.orders.orEmpty().map { dto ->
                    OrderListItem.create(dto, sessionService)
                }
                // endOfList comes from the server's hasNext, and it stops later Resets from
                // loading more.
                val content = Content.Valid(
                    direction = sortingColumnDirection
                    , orders = orders
                    , page = page
                    , endOfList = !res.hasNext)
                InProgressAction.SetContent(content)
            }
            .toObservable()
        }
            .onErrorReturn { error ->
                Action.ShowError(error)
            }
    }

    /**
     * Reloads, in one request, all pages shown so far. It emits SetLoading(LOADING), then
     * SetContent(Empty) when the list is reset, then the result or the error actions.
     */
    private fun loadFirstPage(getState: () -> GlobalState<State>
            , tab: Tab
            , direction: SortDirectionDto): Observable<ReduxAction> {
        val state = getState().subState
        val content = state.content
        // The list restarts at page 0 when there is no valid content, the sort direction changed,
        // or the requested tab differs from the shown one.
        val resetPage = content !is Content.Valid
            || content.direction != direction
            || tab != state.tab


        // Always load first page when sort order changes.
        val page = if (resetPage) 0 else (content as Content.Valid).page
        // Sent after a successful SetContent to return to IDLE, which allows handleEvent to accept
        // the next Reset.
        val loadingStateObservable: Observable<ReduxAction> =
             Observable
                .just<ReduxAction>(Action.SetLoading(GlobalState.LoadingState.IDLE))
        val statuses = when (tab) {
            Tab.ALL -> listOf<OrderStatusDto>(OrderStatusDto.ASSIGNED, OrderStatusDto.PICKED_UP, OrderStatusDto.RETURN)
            Tab.ASSIGNED -> listOf(OrderStatusDto.ASSIGNED)
            Tab.PICKED_UP -> listOf(OrderStatusDto.PICKED_UP, OrderStatusDto.RETURN)
        }

        var result = Observable.defer<ReduxAction> { orderApi
            .findMonitoringAndSalesOrders(FindMonitoringAndSalesOrdersReq(
                page = 0,
                size = (page + 1) * PAGE_SIZE,
                statuses = statuses,
                partnerId = Emptiable(sessionService.requireAccount().partnerId),
                sortDirection = direction
            ))
            .map<ReduxAction> { res ->
                val content = Content.Valid(
                    direction = direction
                    , orders = res.orders.orEmpty().map { dto ->
                        OrderListItem.create(dto, sessionService)
                    }
                    , page = page
                    , endOfList = !res.hasNext)
                InProgressAction.SetContent(content)
            }
            .toObservable()
            .concatWith(loadingStateObservable)
        }
            .onErrorResumeNext { error: Throwable ->
                val actions = mutableListOf<ReduxAction>()
                // The state is read when the error occurs. An existing valid list is kept on
                // screen, and only a missing list becomes Invalid.
                if (getState().subState.content !is Content.Valid) {
                    actions += InProgressAction.SetContent(Content.Invalid(error))
                }
                // A user-not-found error is detected either by its code name appearing in an
                // ApiException error body or by a RemoteErrorException error code.
                val isUserNotFound = setOf(ErrorCodeDto.USER_NOT_FOUND).let { codes ->
                    when (error) {
                        is ApiException -> error.errorBody
                            ?.content?.let { content ->
                            codes.any { content.contains(it.name) }
                        } ?: false
                        is RemoteErrorException -> error.error?.errorCode.let { codes.contains(it) }
                        else -> false
                    }
                }

                // Account and authorization problems surface as ShowError, network failures and
                // timeouts stay silent, and all other errors show a toast.
                if (isUserNotFound
                    || error is ApiException && error.isUnauthorized
                    || error is AccountRequiredException) {
                    Action.ShowError(error)
                        .let(actions::add)
                } else if (error is ApiException && error.kind == ApiException.ErrorKind.NETWORK
                    || TimeoutChecker.isTimeout(error)) {
                    // Network errors and timeouts add no message.
                } else {
                    // Any other errors.
                    actions += Action.ShowToast(ErrorMessages.toUserMessage(appContext, error))
                }
                // Every error path ends in OFFLINE.
                actions += Action.SetLoading(GlobalState.LoadingState.OFFLINE)
                Observable.fromIterable(actions)
            }
        // The first startWith added is emitted second, so Empty follows LOADING.
        if (resetPage) {
            result = result.startWith(InProgressAction.SetContent(Content.Empty))
        }
        return result.startWith(Action.SetLoading(GlobalState.LoadingState.LOADING))
    }

    private fun updateOrder(getState: () -> GlobalState<State>, orderDto: OrderDto, sentTime: Long): Observable<ReduxAction> {
        val state = getState().subState
        val content = state.content
        // Content that is not valid, or an order that is not present, yields -1, so an unknown
        // order is ignored rather than inserted.
        val index = (content as? Content.Valid)?.orders?.indexOfFirst { it.order.id == orderDto.id } ?: -1
        return if (index <= -1) Observable.empty()
        else {
            val valid = state.content as Content.Valid
            val list = mutableListOf<OrderListItem>().apply { addAll(valid.orders) }
            val orderListItem = OrderListItem.create(orderDto, sessionService)
            // The item is replaced at the same index in a copied list, so its position is kept and
            // the previous content object is not changed.
            list.set(index, orderListItem)
            val newContent = valid.copy(orders = list)
            Observable.just(InProgressAction.SetContent(newContent))
        }
    }

    override fun connectivityChanged(event: Action.ConnectionStateChanged,
                                getState: () -> GlobalState<State>): Observable<ReduxAction> {
        return if (event.connected) {
            // On reconnect, the latest polling request is repeated with force set. If nothing has
            // polled yet, nothing is emitted.
            pollingRelay?.currentEvent
                ?.copy(force = true)
                ?.let { Observable.just<ReduxAction>(it) }
                ?: Observable.empty()
        } else {
            super.connectivityChanged(event, getState)
        }
    }

    override fun transformState(state: State, event: ReduxAction.UnsubscribeAction): State {
        super.transformState(state, event)
        var s = state
        when (event) {
            is InProgressAction.SetSelectedTab -> {
                // Reselecting the current tab keeps the content. Switching tabs clears it to Empty
                // until new results arrive.
                if (state.tab == event.tab) return s
                s = s.copy(tab = event.tab, content = Content.Empty)
            }
            is InProgressAction.SetOrderCount -> {
                // A null count means the count is left unchanged, so either count can be updated
                // on its own.
                if (event.assigned != null) s = s.copy(assignedCount = event.assigned)
                if (event.pickedUp != null) s = s.copy(pickedUpCount = event.pickedUp)
            }
            is InProgressAction.SetContent -> {
                s = s.copy(content = event.content)
            }
        }
        return s
    }

    /**
     * Limits reloads after invalidation for one tab. The first tick is immediate, and later
     * triggers within 10 seconds collapse into one tick at the end of the window.
     */
    private class LoadMoreThrottle(private val tab : State.Tab) {

        private val eventSubject: PublishSubject<kotlin.Unit> = PublishSubject.create()
        private val cancelSubject: PublishSubject<kotlin.Unit> = PublishSubject.create()
        /**
         * throttleLatest with emitLast true: triggers at 2 s and 5 s after a tick at 0 s produce a
         * single tick at 10 s. The stream ends when cancel is called.
         */
        private val throttled: Observable<kotlin.Unit> = eventSubject.startWith(kotlin.Unit)
                .throttleLatest(10_000L, TimeUnit.MILLISECONDS, true)
                .takeUntil(cancelSubject)

        fun tab() = tab

        fun trigger() = eventSubject.onNext(kotlin.Unit)
        fun cancel() = cancelSubject.onNext(kotlin.Unit)
        fun throttled() = throttled
    }

    companion object {
        /**
         * Number of orders per page. loadFirstPage multiplies it by the page count to refetch
         * everything already shown.
         */
        private const val PAGE_SIZE = 50

    }
}
