/*
 * Keeps a paged list of submitted orders in Redux state and keeps it in step with the server and
 * with incoming order events. connectEffects passes the base effects through the polling
 * transformer that mergeLoadMore builds, then hands each resulting action to handleEvent, which
 * turns Load and order events into SetContent actions computed from the current state. Each poll
 * refetches every page loaded so far in one request through loadSortedOrders, and transformState
 * applies SetContent. latestLoadMore is filled only once the merged stream is subscribed, and
 * connectivityChanged relies on it to resend the last polling event after a reconnect.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.pending

import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxAction
import app.error.message.ErrorMessages
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import com.melvarel.managerapp.v3.component.main.orderlist.OrderListItem
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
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

/**
 * Holds no copy of the order list itself: every method reads the list through getState and changes
 * it only by emitting SetContent, which transformState applies.
 */
class PendingOrderListViewModel(
    component: ApplicationComponent
) : ComponentViewModel<State>(component, TAG) {

    /**
     * Null until the merged effect stream is first subscribed; while null, a reconnect emits
     * nothing.
     */
    private var latestLoadMore: PollingTransformer<PendingAction.StartPolling>? = null

    /**
     * The order matters: handleEvent runs on whatever mergeLoadMore lets through, not on the raw
     * base effects. The same handler is also given to mergeLoadMore for its separate load stream.
     */
    override fun connectEffects(
        upstream: Observable<ReduxAction>,
        getState: () -> GlobalState<State>
    ): Observable<ReduxAction> {
        val handler = ::handleEvent
        val effects = super.connectEffects(upstream, getState)

        return effects
            .compose<ReduxAction> { mergeLoadMore(it, getState, handler) }
            .flatMap(FunctionApplier(handler, getState))
    }

    private fun handleEvent(
        event: ReduxAction,
        getState: () -> GlobalState<State>
    ): Observable<ReduxAction> {
        // State is read once, so every branch below decides on the same snapshot.
        val s = getState()
        val s2 = s.subState
        val content = s2.content
        return when {
            // A Load that fails any of these checks falls through to the else branch and is
            // re-emitted unchanged. For example, a Load sent while loading is not IDLE, or once
            // endOfList is true, starts no request.
            event is PendingAction.Load &&
                    s.loadingState == GlobalState.LoadingState.IDLE && content is State.Content.Valid && !content.endOfList -> {
                loadNextPage(content)
            }
            // Replaces the order only if it is already in the list and never adds it.
            event is PendingAction.OrderUpdated -> {
                replaceOrder(getState, event.order)
            }
            event is PendingAction.OrderStatusChanged -> {
                // Both requests ask only for SUBMITTED orders, so any other status takes the order
                // out of the list.
                if (event.order.status == OrderStatusDto.SUBMITTED) {
                    insertSubmittedOrder(getState, event.order)
                } else {
                    removeOrder(getState, event.order.id)
                }
            }
            else ->
                Observable.just(event)
        }
    }

    /**
     * Builds the polling transformer: StartPolling starts it and StopPolling stops it, the event
     * supplies the interval, and each tick first signals onStartPolling and then reloads in the
     * event's sort direction.
     */
    private fun mergeLoadMore(
        prevEffects: Observable<ReduxAction>,
        getState: () -> GlobalState<State>,
        effects: (ReduxAction, () -> GlobalState<State>) -> Observable<ReduxAction>
    ): Observable<ReduxAction> {
        // Emitted at the start of every poll and handed to ActionFlatMapper together with the
        // handler.
        val onStartPolling = PublishSubject.create<Unit>()
        val onLoadMore = PublishSubject.create<PendingAction.Load>()

        val latestValue = PollingTransformer<PendingAction.StartPolling>(
            pollingSource = {
                onStartPolling.onNext(Unit)
                loadSortedOrders(getState, it.direction)
            },
            startPredicate = {
                it is PendingAction.StartPolling
            },
            stopPredicate = {
                it is PendingAction.StopPolling
            },
            intervalProvider = {
                it.interval
            },
            eventComparator = PollingChangedComparator
        )

        // LoadMore 이벤트는 별도 스트림에서 하나씩 처리한다.
        val loadEffect = onLoadMore
            .toFlowable(BackpressureStrategy.DROP)
            .concatMap(ActionFlatMapper(effects, getState, onStartPolling), 1)
            .toObservable()

        val mergedPolling = prevEffects
            .compose(latestValue)
            .doOnSubscribe {
                // Recorded when the stream is subscribed, not when it is built, so each new
                // subscription replaces the stored transformer.
                latestLoadMore = latestValue
            }
            .filter(NonLoadFilter(onLoadMore))

        // loadEffect runs one request at a time through concatMap with a prefetch of 1. Under
        // DROP, actions pushed into onLoadMore while there is no outstanding demand are discarded
        // rather than queued.
        return Observable.merge(
            loadEffect,
            mergedPolling
        )
    }

    /**
     * Emits nothing when the content is not Valid or the id is absent. Only the first match is
     * removed; for example, ids [5, 7, 9] with id 7 give index 1 and the list [5, 9].
     */
    private fun removeOrder(
        getState: () -> GlobalState<State>,
        id: Long
    ): Observable<ReduxAction> {
        val a1 = getState().subState.content
        val c1 = a1 as? State.Content.Valid
        if (c1 != null) {
            val contents = c1.orders
            val index = contents.indexOfFirst { it.order.id == id }
            // 찾았으면 해당 위치의 오더를 제거한 목록으로 state 를 바꾼다.
            if (index >= 0) {
                val newArray = ArrayList(contents).also { it.removeAt(index) }
                val modifiedContent = c1.copy(orders = newArray)
                return Observable.just(PendingAction.SetContent(modifiedContent))
            }
        }
        return Observable.empty()
    }

    private fun replaceOrder(
        getState: () -> GlobalState<State>,
        order: OrderDto
    ): Observable<ReduxAction> {
        val a1 = getState()
        val s1 = a1.subState
        // Resolves to -1 both when the content is not Valid and when no item matches, so the cast
        // below runs only after a real match.
        val index =
            ((s1.content as? State.Content.Valid)?.orders?.indexOfFirst { it.order.id == order.id }
                ?: -1)
        if (index > -1) {
            val c2 = s1.content as State.Content.Valid
            val newArray = ArrayList(c2.orders).also {
                // The order is rebuilt with the current sessionService and keeps its position in
                // the list.
                it[index] = OrderListItem.create(
                    order,
                    sessionService
                )
            }
            val modifiedContent = c2.copy(orders = newArray)
            return Observable.just(PendingAction.SetContent(modifiedContent))
        }
        return Observable.empty()
    }

    /**
     * Requests the page after the stored one, so stored page 2 asks for page 3 with 50 items and
     * the result is stored as page 3. The defer delays requireAccount and building the request
     * until subscription, so anything they throw becomes an error that onErrorReturn turns into
     * ShowError.
     */
    private fun loadNextPage(content: State.Content.Valid): Observable<ReduxAction> {
        val datasource = orderApi
        val nextPage = content.page + 1

        return Observable.defer<ReduxAction> { datasource.findMonitoringAndSalesOrders(FindMonitoringAndSalesOrdersReq(
            nextPage,
            PAGE_SIZE,
            listOf(OrderStatusDto.SUBMITTED),
            Emptiable(sessionService.requireAccount().partnerId),
            content.direction
        ))
            .map<ReduxAction> {
                val newOrders = mutableListOf<OrderListItem>()
                val dtoMapper = it.orders.orEmpty()
                // Old items whose ids come back in the new page are dropped and the new page is
                // appended, so an order that moved between pages appears only once. For example,
                // old [1, 2, 3] plus new [3, 4] gives [1, 2, 3, 4], where 3 is the fresh copy.
                val matchedIds = dtoMapper.map { it.id }.toSet()
                // 새로 받은 오더와 겹치는 기존 항목은 제외한다.
                newOrders.addAll(content.orders.filter { oldItem ->
                    !matchedIds.contains(oldItem.order.id)
                })
                newOrders.addAll(dtoMapper.map { OrderListItem.create(it, sessionService) })

                val nextPageNumber = nextPage + 1
                val newContent = State.Content.Valid(
                    direction = content.direction,
                    orders = newOrders,
                    page = nextPage,
                    endOfList = !it.hasNext
                )
                PendingAction.SetContent(newContent)
            }
            .toObservable()
        }
            .onErrorReturn { Action.ShowError(it) }
    }

    /**
     * Refetches from page 0 with a size that covers every page loaded so far. In the same
     * direction with page 2 stored, it asks for (2 + 1) * 50 = 150 orders and keeps page 2. After
     * a direction change it asks for 50 orders and stores page 0.
     */
    private fun loadSortedOrders(
        getState: () -> GlobalState<State>,
        direction: SortDirectionDto
    ): Observable<ReduxAction> {

        val a1 = getState().subState.content
        val sameDirection = if (a1 is State.Content.Valid) {
            a1.direction == direction
        } else {
            false
        }

        val currentPages = if (sameDirection) {
            // 한번에 모두 조회
            val validContent = a1 as State.Content.Valid
            validContent.page
        } else {
            0
        }

        // Lazy, so the account lookup runs only when the deferred supplier first reads req, and
        // anything it throws reaches onErrorResumeNext.
        val req by lazy { FindMonitoringAndSalesOrdersReq(
            0,
            (currentPages + 1) * PAGE_SIZE,
            listOf(OrderStatusDto.SUBMITTED),
            Emptiable(sessionService.requireAccount().partnerId),
            direction
        ) }

        val result = Observable.defer<ReduxAction> { orderApi.findMonitoringAndSalesOrders(req)
            .map<ReduxAction> { res ->
                val orders = ArrayList<OrderListItem>()
                orders.addAll(res.orders.orEmpty().map { OrderListItem.create(it, sessionService) })
                PendingAction.SetContent(
                    State.Content.Valid(
                        direction = direction,
                        orders = orders,
                        page = currentPages,
                        endOfList = !res.hasNext
                    )
                )
            }
            .toObservable()
            .concatWith(Observable.just(Action.SetLoading(GlobalState.LoadingState.IDLE)))
        }
            .onErrorResumeNext { t: Throwable ->
                mutableListOf<ReduxAction>()
                    .apply {
                        // A list that is already valid stays on screen after an error; Invalid is
                        // set only when there is nothing valid to show.
                        if (getState().subState.content !is State.Content.Valid) {
                            add(PendingAction.SetContent(State.Content.Invalid(t)))
                        }
                        // 사용자를 찾을 수 없는 오류인지 확인한다.
                        val userErrorCodes = setOf(ErrorCodeDto.USER_NOT_FOUND)
                        // An ApiException counts as a user error when its error body text contains
                        // USER_NOT_FOUND by name. A RemoteErrorException counts when its error
                        // code is in the set.
                        val isUserError = when (t) {
                            is ApiException -> t.errorBody?.content?.let { message ->
                                userErrorCodes.any { message.contains(it.name) }
                            } ?: false
                            is RemoteErrorException -> t.error?.errorCode in userErrorCodes
                            else -> false
                        }
                        // User, unauthorized and account errors produce ShowError. Network-kind
                        // ApiExceptions and timeouts stay silent. Any other error becomes a toast
                        // with a user-facing message. Every error path ends by setting loading to
                        // OFFLINE.
                        if (isUserError || (t is ApiException && t.isUnauthorized) || t is AccountRequiredException) {
                            add(
                                Action.ShowError(t)
                            )
                        } else if ((t !is ApiException || t.kind != ApiException.ErrorKind.NETWORK) && !TimeoutChecker.isTimeout(t)) {
                            val content = ErrorMessages.toUserMessage(appContext, t)
                            add(
                                Action.ShowToast(
                                    content
                                )
                            )
                        }

                        add(
                            Action.SetLoading(
                                GlobalState.LoadingState.OFFLINE
                            )
                        )
                    }
                    .let {
                        Observable.fromIterable(
                            it
                        )
                    }
            }

        // Emission order is SetLoading LOADING, then EmptyContent only when the direction changed,
        // then the fetched content, then SetLoading IDLE.
        return if (sameDirection) {
            result
        } else {
            result.startWith(PendingAction.SetContent(State.Content.EmptyContent))
        }.startWith(Action.SetLoading(GlobalState.LoadingState.LOADING))
    }

    private fun insertSubmittedOrder(
        getState: () -> GlobalState<State>,
        orderDto: OrderDto
    ): Observable<ReduxAction> {
        // Returns null when the content is not Valid and -1 when the id is absent.
        fun findOrderWithState(state: State, id: Long?): Int? {
            return (state.content as? State.Content.Valid)?.orders?.indexOfFirst { it.order.id == id }
        }

        fun insertSortedItem(
            orderArray: MutableList<OrderListItem>,
            order: OrderDto,
            dir: SortDirectionDto
        ): Int {
            // 정렬 기준에 맞는 삽입 위치를 찾는다.
            val fastModel = orderArray.indexOfFirst {
                // Missing timestamps count as 0, so such orders sort as earliest.
                val firstVal1 = it.order.submittedAt?.time ?: 0L
                val secondVal1 = it.order.let { order ->
                    order.lastPickUpAdjustment?.requestedPickupAt ?: order.initialRequestedPickUpAt
                }?.time ?: 0L

                val firstVal2 = order.submittedAt?.time ?: 0L
                val secondVal2 = order.let { order ->
                    order.lastPickUpAdjustment?.requestedPickupAt ?: order.initialRequestedPickUpAt
                }?.time ?: 0L

                // The new order goes before the first item it strictly beats in the chosen
                // direction. With submitted times [10, 20, 30], a new 25 and SUBMITTED_AT_ASC, the
                // first item it beats is 30 at index 2, giving [10, 20, 25, 30]. Equal values are
                // placed after the existing ones.
                when (dir) {
                    SortDirectionDto.SUBMITTED_AT_ASC -> {
                        firstVal2 < firstVal1
                    }
                    SortDirectionDto.REMAINING_TIME_ASC -> {
                        secondVal2 < secondVal1
                    }
                    SortDirectionDto.SUBMITTED_AT_DESC -> {
                        firstVal2 > firstVal1
                    }
                    SortDirectionDto.REMAINING_TIME_DESC -> {
                        secondVal2 > secondVal1
                    }
                }
            }
            val convertedData = OrderListItem.create(
                order,
                sessionService
            )
            // When no item qualifies, the order is appended at the end.
            if (fastModel > -1) {
                orderArray.add(fastModel, convertedData)
            } else {
                orderArray.add(convertedData)
            }
            return fastModel
        }

        val tempdd = getState()
        val s1 = tempdd.subState
        val index = findOrderWithState(s1, orderDto.id)
        // Inserts only into a valid list that does not yet contain the order, so a repeated status
        // event does not duplicate it.
        if (index != null && index == -1) {
            val c2 = s1.content as State.Content.Valid
            val newArray = ArrayList(c2.orders).also {
                insertSortedItem(it, orderDto, c2.direction)
            }
            val modifiedContent = c2.copy(orders = newArray)
            return Observable.just(PendingAction.SetContent(modifiedContent))
        }
        return Observable.empty()
    }

    override fun connectivityChanged(
        event: Action.ConnectionStateChanged,
        getState: () -> GlobalState<State>
    ): Observable<ReduxAction> {
        // On reconnect the last polling event is resent with force set to true. Disconnects go to
        // the base handling.
        return if (event.connected) {
            val latest = latestLoadMore
            val e_ = latest?.currentEvent
            if (e_ != null) {
                // 마지막 폴링 요청을 강제로 다시 보낸다.
                val copyTry = e_.copy(force = true)
                Observable.just(copyTry)
            } else {
                // 아직 폴링이 시작되지 않았으면 아무것도 하지 않는다.
                Observable.empty()
            }
        } else {
            super.connectivityChanged(event, getState)
        }
    }

    override fun transformState(state: State, event: ReduxAction.UnsubscribeAction): State {
        super.transformState(state, event)
        // Only SetContent changes this state, and it replaces the content as a whole.
        return if (event is PendingAction.SetContent) {
            state.copy(content = event.content)
        } else {
            state
        }
    }

    companion object {
        private const val TAG = "PendingOrderListVM"
        /**
         * Size of one page for loadNextPage, and the multiplier loadSortedOrders uses to refetch
         * every loaded page at once.
         */
        private const val PAGE_SIZE = 50
    }
}
