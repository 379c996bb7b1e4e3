/*
 * Loads agent statistics for the signed-in partner, in pages, and stores each result in State
 * through SetData. Refresh and LoadNextPage actions are split off into their own relays and each
 * is handled one at a time, and a refresh disposes any next-page load still running. Regaining
 * connectivity triggers a refresh. Failures are turned into error, toast or loading-state actions,
 * so the effect stream does not terminate.
 */
package com.melvarel.managerapp.v3.component.agentstats

import net.fenvinex.android.architecture.redux.core.ReduxAction
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.common.service.AccountRequiredException

import app.error.message.ErrorMessages
import app.network.ApiException
import app.network.TimeoutChecker
import app.network.api.RemoteErrorException

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.Action

import net.fenvinex.android.network.lastmile.common.model.AgentStatsDto
import net.fenvinex.android.network.lastmile.common.model.Emptiable
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.manager.model.ListAgentStatsReq

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class AgentStatsViewModel constructor(component: ApplicationComponent)
    : ComponentViewModel<State>(
        component, "AgentStatsVM") {

    override fun connectEffects(events: Observable<ReduxAction>, getState: () -> GlobalState<State>)
            : Observable<ReduxAction> {
        return super.connectEffects(events, getState)
                .compose { o -> o.mergeEventStreams(getState, ::handleEvent) }
                .flatMap { handleEvent(it, getState) }
    }

    override fun connectivityChanged(event: Action.ConnectionStateChanged, getState: () -> GlobalState<State>)
            : Observable<ReduxAction> {
        return when {
            // Going online refreshes the list. Losing the connection is left to the base class.
            event.connected -> Observable.just(AgentStatsAction.Refresh)
            else -> super.connectivityChanged(event, getState)
        }
    }

    private fun handleEvent(event: ReduxAction, getState: () -> GlobalState<State>)
            : Observable<ReduxAction> {
        return when (event) {
            is AgentStatsAction.Refresh -> refreshAgentStats(getState)
            is AgentStatsAction.LoadNextPage -> loadNextPage(getState)
            else -> Observable.just(event)
        }
    }

    // Refresh and next-page events go through their own subjects; all other events pass through unchanged.
    private fun Observable<ReduxAction>.mergeEventStreams(getState: () -> GlobalState<State>,
                                                         handler: (ReduxAction, () -> GlobalState<State>) -> Observable<ReduxAction>): Observable<ReduxAction> {
        // New relays are made on each call. The filter below feeds them as a side effect while it
        // decides what passes through.
        val refreshRelay = PublishSubject.create<ReduxAction>()
        val loadNextPageRelay = PublishSubject.create<ReduxAction>()
        return Observable.merge(
                refreshRelay
                        .toFlowable(BackpressureStrategy.DROP)
                        .concatMap { handler(it, getState).toFlowable(BackpressureStrategy.ERROR) }
                        .toObservable(),
                loadNextPageRelay
                        .toFlowable(BackpressureStrategy.DROP)
                        .concatMap { handler(it, getState).takeUntil(refreshRelay).toFlowable(BackpressureStrategy.ERROR) }
                        .toObservable(),
                this.filter {
                    when (it) {
                        is AgentStatsAction.Refresh -> {
                            refreshRelay.onNext(it)
                            // Returning false keeps the action out of the pass-through branch, so
                            // it is handled only through its relay.
                            false
                        }
                        is AgentStatsAction.LoadNextPage -> {
                            loadNextPageRelay.onNext(it)
                            false
                        }
                        else -> true
                    }
                }
        )
    }

    /**
     * Only SetData changes state, and it replaces data as a whole.
     */
    override fun transformState(state: State, event: ReduxAction.UnsubscribeAction): State {
        return when (event) {
            is AgentStatsAction.SetData -> state.copy(data = event.data)
            else -> state
        }
    }

    private fun loadNextPage(getState: () -> GlobalState<State>): Observable<ReduxAction> {
        val state = getState().subState
        // There is no next page while data is not Valid (nothing loaded yet, or the last load
        // failed) or once the server reported no more items.
        return if (state.data !is State.Data.Valid || state.data.endOfList) {
            Observable.empty()
        } else {
            val nextPage = state.data.page + 1
            // The request is deferred until subscription. A throw from requireAccount or from the
            // service call is therefore caught by onErrorReturn and becomes a single ShowError,
            // with no loading-state change.
            Observable.defer<ReduxAction> {
            partnerService.listAgentStats(createAgentStatsRequest(nextPage, PAGE_SIZE, Emptiable(sessionService.requireAccount().partnerId)))
                    .map<ReduxAction> {
                        // Appends to the agents captured when loadNextPage was called. For
                        // example, 100 agents on pages 0–1 plus a 50-item response give 150 agents
                        // at page 2.
                        val items = mutableListOf<AgentStatsDto>().apply {
                            addAll((state.data as State.Data.Valid).agents)
                            addAll(it.agentStats)
                        }
                        AgentStatsAction.SetData(State.Data.Valid(items, nextPage, !it.hasNext))
                    }
                    .toObservable()
            }
                    .onErrorReturn { Action.ShowError(it) }
        }
    }

    /**
     * Emits LOADING first. On success it emits SetData and then IDLE; on failure it emits the
     * error actions listed below.
     */
    private fun refreshAgentStats(getState: () -> GlobalState<State>): Observable<ReduxAction> {
        val data = getState().subState.data as? State.Data.Valid
        // Refetches everything loaded so far in one request from page 0. With page 2 loaded, size
        // is (2 + 1) × 50 = 150; with no valid data, it is 50.
        val size = ((data?.page ?: 0) + 1) * PAGE_SIZE
        return Observable.defer<ReduxAction> {
            partnerService.listAgentStats(
                        createAgentStatsRequest(
                                page = 0,
                                size = size,
                                rn = Emptiable(sessionService.requireAccount().partnerId)
                        ))
                .map {
                    // The page index is kept, so after a 150-item refresh at page 2 the next load
                    // asks for page 3 of 50, that is items 150–199.
                    State.Data.Valid(
                            agents = it.agentStats,
                            page = data?.page ?: 0,
                            endOfList = !it.hasNext
                    ) }
                .map<ReduxAction> { AgentStatsAction.SetData(it) }
                .toObservable()
                .concatWith(Observable.just(Action.SetLoading(GlobalState.LoadingState.IDLE)))
        }
                .onErrorResumeNext { throwable: Throwable ->
                    val list = ArrayList<ReduxAction>()
                    // State is read again at failure time. Valid data already shown is kept, and
                    // Invalid replaces only data that was not valid.
                    if (getState().subState.data !is State.Data.Valid) {
                        list.add(AgentStatsAction.SetData(State.Data.Invalid(throwable)))
                    }
                    val accountErrorCodes = setOf(ErrorCodeDto.USER_NOT_FOUND)
                    // ApiException counts as an account error when the error body text contains a
                    // code's name. RemoteErrorException counts when its error code is one of the
                    // set.
                    val hasAccountErrorCode = when (throwable) {
                        is ApiException -> throwable.errorBody?.content?.let { message ->
                            accountErrorCodes.any { message.contains(it.name) }
                        } ?: false
                        is RemoteErrorException -> throwable.error?.errorCode in accountErrorCodes
                        else -> false
                    }
                    // Account errors are shown as errors, other errors except network and timeout ones as a toast.
                    if (hasAccountErrorCode || (throwable is ApiException && throwable.isUnauthorized) || throwable is AccountRequiredException) {
                        list.add(Action.ShowError(throwable))
                    } else if (!((throwable is ApiException && throwable.kind == ApiException.ErrorKind.NETWORK) || TimeoutChecker.isTimeout(throwable))) {
                        list.add(Action.ShowToast(ErrorMessages.toUserMessage(appContext, throwable)))
                    }
                    // Every failure ends in OFFLINE, whatever branch ran above.
                    list.add(Action.SetLoading(GlobalState.LoadingState.OFFLINE))
                    // Emitted in order: Invalid data if any, then the error or toast, then
                    // OFFLINE.
                    Observable.fromIterable(list)
                }
                .startWith(Action.SetLoading(GlobalState.LoadingState.LOADING))
    }

    private fun createAgentStatsRequest(page: Int,
                                        size: Int,
                                        rn: Emptiable<Long>): ListAgentStatsReq {
        // Both ends of the window are taken from the same instant, so to is exactly the time from
        // was derived from.
        val currentDate = Date()
        // The stats day starts at 04:00; before that hour it still counts from the previous day.
        val calendar = GregorianCalendar().apply { time = currentDate }
        // For example, at 02:30 the date steps back a day, so from is 04:00 yesterday; at 09:15,
        // from is 04:00 today. The calendar uses the device's default time zone.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 4)
            calendar.add(Calendar.DATE, -1)
        calendar.set(Calendar.HOUR_OF_DAY, 4)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val from = calendar.time
        val to = currentDate
        return ListAgentStatsReq(page, size, rn, from, to)
    }

    companion object {
        /**
         * This is the size of each next-page request, and the unit that the refresh size is
         * multiplied from.
         */
        private const val PAGE_SIZE = 50
    }
}
