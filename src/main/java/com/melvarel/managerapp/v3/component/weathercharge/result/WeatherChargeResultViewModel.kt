/*
 * Keeps a partner's weather extra-charge history in a redux-style state of items, total, page and
 * end-of-list flag, and loads it page by page. Refresh and Retry actions go through a subject that
 * lets only one fetch run at a time, while other events pass through mapEvent under switchMap.
 * Retry appends the next page. Refresh reloads everything loaded so far in one request and
 * replaces the list, and it also runs when connectivity returns. Each fetch emits a list of
 * actions, which transformState folds into a new State.
 */
package com.melvarel.managerapp.v3.component.weathercharge.result

import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import app.network.ApiException
import app.network.TimeoutChecker
import app.network.api.RemoteErrorException
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.architecture.redux.core.ReduxAction.UnsubscribeAction
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.manager.model.FindWeatherExtraChargeHistoryReq
import net.fenvinex.android.network.lastmile.manager.model.FindWeatherExtraChargeHistoryRes
import app.error.message.ErrorMessages
import java.util.Date

class WeatherChargeResultViewModel(component: ApplicationComponent) :
    ComponentViewModel<State>(
        component,
        "WCResultViewModel"
    ) {
    private fun getPartnerIdOrThrow(): Long {
        return sessionService.requireAccount().partnerId
    }

    private fun fetchWeatherHistory(
        from: Date,
        to: Date,
        page: Long,
        size: Long = 50L
    ): Single<FindWeatherExtraChargeHistoryRes> {
        // fromCallable defers the account lookup until subscription and turns a throw from it into
        // an error signal, which the callers' onErrorReturn and onErrorResumeNext handlers convert
        // into actions.
        return Single.fromCallable(this::getPartnerIdOrThrow)
            .flatMap { partnerId ->
                managerService.findWeatherExtraChargeHistory(
                    FindWeatherExtraChargeHistoryReq(
                        partnerId = partnerId,
                        fromDate = from,
                        toDate = to,
                        page = page,
                        size = size
                    )
                )
            }
    }

    /**
     * Each handled action returns a copy of the state with one field changed; any other action
     * leaves the state as it is.
     */
    override fun transformState(state: State, event: UnsubscribeAction): State {
        super.transformState(state, event)

        return when (event) {
            is WeatherChargeAction.Clear -> {
                state.copy(
                    items = arrayListOf()
                )
            }

            is WeatherChargeAction.AddItems -> {
                // The list is copied before appending so the previous State's list is never
                // mutated; for example, 50 stored items plus an event with 50 gives a new list of
                // 100.
                val items = ArrayList(state.items)
                items.addAll(event.items)
                state.copy(
                    items = items
                )
            }

            is WeatherChargeAction.SetTotal -> {
                state.copy(
                    total = event.total
                )
            }

            is WeatherChargeAction.SetPage -> {
                state.copy(
                    page = event.page
                )
            }

            is WeatherChargeAction.SetEndOfList -> {
                state.copy(
                    endOfList = event.endOfList
                )
            }

            else -> state
        }
    }

    override fun connectivityChanged(
        event: Action.ConnectionStateChanged,
        getState: () -> GlobalState<State>
    ): Observable<ReduxAction> {
        // Only a switch to connected is handled here, by a full refresh; losing the connection is
        // left to the base class.
        return when (event.connected) {
            true -> Observable.just(WeatherChargeAction.Refresh)
            else -> super.connectivityChanged(event, getState)
        }
    }

    private fun mapEvent(
        event: ReduxAction,
        getState: () -> GlobalState<State>
    ): Observable<out ReduxAction> {
        // Refresh and Retry read the sub-state at the moment they are handled, so a Retry queued
        // after a refresh sees the page that the refresh set.
        return when (event) {
            is WeatherChargeAction.Refresh -> refreshHistory(getState().subState)
            is WeatherChargeAction.Retry -> loadNextPage(getState().subState)
            else -> Observable.just(event)
        }
    }

    override fun connectEffects(
        events: Observable<ReduxAction>,
        getState: () -> GlobalState<State>
    ): Observable<ReduxAction> {
        // Refresh and Retry run one at a time; ones arriving while another is running are dropped.
        val blockingEventSubject = PublishSubject.create<ReduxAction>()
        // With maxConcurrency 1, flatMap requests one event from the subject and asks for the next
        // only after the current fetch completes; under DROP, anything the subject emits while no
        // request is outstanding is discarded.
        return blockingEventSubject.toFlowable(BackpressureStrategy.DROP)
            .flatMap({ event -> mapEvent(event, getState).toFlowable(BackpressureStrategy.ERROR) }, 1)
            .toObservable()
            .mergeWith(super.connectEffects(events, getState)
                .switchMap {
                    // switchMap would cancel a running fetch when the next event arrives, so
                    // Refresh and Retry are handed to the subject and return empty at once,
                    // keeping them out of reach of that cancellation.
                    if (it is WeatherChargeAction.Refresh || it is WeatherChargeAction.Retry) {
                        blockingEventSubject.onNext(it)
                        return@switchMap Observable.empty<ReduxAction>()
                    } else {
                        return@switchMap mapEvent(it, getState)
                    }
                })
    }

    private fun loadNextPage(current: State): Observable<out ReduxAction> {
        // Once the end of the list is reached, Retry emits nothing and makes no request.
        return if (current.endOfList) {
            Observable.empty()
        } else {
            // If state.page is 2, this requests page 3 with the default size of 50.
            val page = current.page + 1
            fetchWeatherHistory(
                from = current.from,
                to = current.to,
                page = page
            )
                .flatMapObservable(object: Function<FindWeatherExtraChargeHistoryRes, ObservableSource<out ReduxAction>> {
                    override fun apply(res: FindWeatherExtraChargeHistoryRes): ObservableSource<out ReduxAction> {
                        val actions = arrayListOf<ReduxAction>()
                        // SetEndOfList is emitted before AddItems, and this path only ever sets it
                        // to true.
                        if(res.hasNext.not()) {
                            actions.add(WeatherChargeAction.SetEndOfList(true))
                        }

                        // The page only advances when items arrive, so an empty response leaves
                        // the page unchanged and the next Retry asks for the same page number
                        // again.
                        if (!res.items.isNullOrEmpty()) {
                            actions.add(WeatherChargeAction.AddItems(res.items))
                            actions.add(WeatherChargeAction.SetPage(page))
                        }
                        // The total is updated on every successful response, including one with no
                        // items.
                        actions.add(WeatherChargeAction.SetTotal(res.totalItems.toLong()))
                        return Observable.fromIterable(actions)
                    }
                })
                .onErrorReturn(object: Function<Throwable, ReduxAction> {
                    override fun apply(t: Throwable): ReduxAction {
                        // Any failure becomes a single ShowError, and the loading state is not
                        // changed.
                        return Action.ShowError(t)
                    }
                })
        }
    }

    private fun refreshHistory(current: State): Observable<out ReduxAction> {
        // The request size covers every page loaded so far; with state.page 2 it asks for page 0
        // with size 150, which spans pages 0 to 2.
        return fetchWeatherHistory(
            from = current.from,
            to = current.to,
            page = 0,
            size = PAGE_SIZE * (current.page + 1)
        )
            .flatMapObservable(object: Function<FindWeatherExtraChargeHistoryRes, ObservableSource<out ReduxAction>> {
                override fun apply(res: FindWeatherExtraChargeHistoryRes): ObservableSource<out ReduxAction> {
                    val actions = arrayListOf<ReduxAction>()
                    if(res.hasNext.not()) {
                        actions.add(WeatherChargeAction.SetEndOfList(true))
                    }
                    // Clear comes before AddItems so the refreshed items replace the list instead
                    // of being appended to it.
                    actions.add(WeatherChargeAction.Clear)
                    actions.add(WeatherChargeAction.AddItems(res.items.orEmpty()))
                    actions.add(WeatherChargeAction.SetTotal(res.totalItems.toLong()))
                    // The page stays at its current value because the one large response stands in
                    // for the same pages.
                    actions.add(WeatherChargeAction.SetPage(current.page))
                    return Observable.fromIterable(actions)
                }
            })
            .concatWith(Observable.just(Action.SetLoading(GlobalState.LoadingState.IDLE)))
            .onErrorResumeNext(object: Function<Throwable, ObservableSource<out ReduxAction>> {
                override fun apply(t: Throwable): ObservableSource<out ReduxAction> {
                    val actions = arrayListOf<ReduxAction>()
                    // An error counts as auth-related when the error body text contains the enum
                    // name or the remote error code equals it.
                    val authOrAuthErrors = setOf(ErrorCodeDto.USER_NOT_FOUND)
                    val isAuthError = when (t) {
                        is ApiException -> t.errorBody?.content?.let { content -> authOrAuthErrors.any { content.contains(it.name) } } == true
                        is RemoteErrorException -> t.error?.errorCode?.let { authOrAuthErrors.contains(it) } == true
                        else -> false
                    }
                    when {
                        // Auth-related, unauthorized and account-required failures use ShowError.
                        // Other failures get a toast unless they are network-kind or timeouts.
                        isAuthError || (t is ApiException && t.isUnauthorized) || t is AccountRequiredException -> {
                            actions.add(Action.ShowError(t))
                        }

                        else -> {
                            // Network failures and timeouts get no toast.
                            if (!(t is ApiException && t.kind == ApiException.ErrorKind.NETWORK) && !TimeoutChecker.isTimeout(t)) {
                                val errMsg = ErrorMessages.toUserMessage(appContext, t)
                                actions.add(Action.ShowToast(errMsg))
                            }
                        }
                    }

                    // Every failure ends by setting the loading state to OFFLINE, after any error
                    // or toast action.
                    actions.add(Action.SetLoading(GlobalState.LoadingState.OFFLINE))
                    return Observable.fromIterable(actions)
                }
            })
            .startWith(Action.SetLoading(GlobalState.LoadingState.LOADING))
    }

    companion object {
        /**
         * This equals fetchWeatherHistory's default size, so a refresh spans the same pages that
         * Retry appended one at a time.
         */
        private const val PAGE_SIZE = 50L
    }
}
