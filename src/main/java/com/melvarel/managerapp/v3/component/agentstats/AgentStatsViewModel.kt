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

import net.fenvinex.android.network.lastmile.common.model.Emptiable
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.manager.model.ListAgentStatsReq

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class AgentStatsViewModel constructor(component: ApplicationComponent)
    : ComponentViewModel<Event, AgentStatsState, AgentStatsState.Data, ApplicationComponent>(
        component, "AgentStatsVM") {

    override fun eventTransformer(events: Observable<ReduxAction>, getState: () -> GlobalState<AgentStatsState>)
            : Observable<ReduxAction> {
        return super.eventTransformer(events, getState)
                .compose { o -> o.mergeEventStreams(getState, ::handleEvent) }
                .Q { handleEvent(it, getState) }
    }

    override fun connectivityChanged(event: Action.ConnectionStateChanged, getState: () -> GlobalState<AgentStatsState>)
            : Observable<ReduxAction> {
        return when {
            event.isConnected() -> Observable.just(Event.Refresh)
            else -> super.connectivityChanged(event, getState)
        }
    }

    private fun handleEvent(event: ReduxAction, getState: () -> GlobalState<AgentStatsState>)
            : Observable<ReduxAction> {
        return when (event) {
            is Event.Refresh -> refreshAgentStats(getState)
            is Event.LoadNextPage -> loadNextPage(getState)
            else -> Observable.just(event)
        }
    }

    // Refresh and next-page events go through their own subjects; all other events pass through unchanged.
    private fun Observable<ReduxAction>.mergeEventStreams(getState: () -> GlobalState<AgentStatsState>,
                                                         handler: (ReduxAction, () -> GlobalState<AgentStatsState>) -> Observable<ReduxAction>): Observable<ReduxAction> {
        val refreshRelay = PublishSubject.create<ReduxAction>()
        val loadNextPageRelay = PublishSubject.create<ReduxAction>()
        return Observable.merge(
                refreshRelay
                        .toFlowable(BackpressureStrategy.DROP)
                        .k({ handler(it, getState).toFlowable(BackpressureStrategy.ERROR) }, 1)
                        .toObservable(),
                loadNextPageRelay
                        .toFlowable(BackpressureStrategy.DROP)
                        .k({ handler(it, getState).J0(refreshRelay).toFlowable(BackpressureStrategy.ERROR) }, 1)
                        .toObservable(),
                this.O {
                    when (it) {
                        is Event.Refresh -> {
                            refreshRelay.onNext(it)
                            false
                        }
                        is Event.LoadNextPage -> {
                            loadNextPageRelay.onNext(it)
                            false
                        }
                        else -> true
                    }
                }
        )
    }

    override fun reduce(state: AgentStatsState, event: ReduxAction.UnsubscribeAction): AgentStatsState {
        super.reduce(state, event)
        return when (event) {
            is Event.SetData -> state.copy(data = event.data)
            else -> state
        }
    }

    private fun loadNextPage(getState: () -> GlobalState<AgentStatsState>): Observable<ReduxAction> {
        val state = getState().subState
        return if (state.data !is AgentStatsState.Data.Valid || state.data.isEndOfList) {
            Observable.empty()
        } else {
            val nextPage = state.data.page + 1
            partnerService.listAgentStats(createAgentStatsRequest(nextPage, PAGE_SIZE, Emptiable(accountService.account.partnerId)))
                    .map<ReduxAction> {
                        val items = mutableListOf<Any>().apply {
                            addAll((state.data as AgentStatsState.Data.Valid).agents)
                            addAll(it.agentStats)
                        }
                        Event.SetData(AgentStatsState.Data.Valid(items, nextPage, !it.hasNext))
                    }
                    .onErrorReturn { Action.ShowError(it) }
                    .toObservable()
        }
    }

    private fun refreshAgentStats(getState: () -> GlobalState<AgentStatsState>): Observable<ReduxAction> {
        val data = getState().subState.data as? AgentStatsState.Data.Valid
        val size = ((data?.page ?: 0) + 1) * PAGE_SIZE
        return partnerService.listAgentStats(
                        createAgentStatsRequest(
                                page = 0,
                                size = size,
                                rn = Emptiable(accountService.account.partnerId)
                        ))
                .map {
                    AgentStatsState.Data.Valid(
                            agents = mutableListOf<Any>().apply { addAll(it.agentStats) },
                            page = 0,
                            isEndOfList = !it.hasNext
                    ) }
                .map<ReduxAction> { Event.SetData(it) }
                .toObservable()
                .u(Observable.just(Action.SetLoading(GlobalState.LoadingState.IDLE)))
                .onErrorResumeNext { throwable: Throwable ->
                    val list = ArrayList<ReduxAction>()
                    if (getState().subState.data !is AgentStatsState.Data.Valid) {
                        list.add(Event.SetData(AgentStatsState.Data.Error(throwable)))
                    }
                    val accountErrorCodes = setOf(ErrorCodeDto.USER_NOT_FOUND)
                    val hasAccountErrorCode = when (throwable) {
                        is ApiException -> throwable.errorResponse?.message?.let { message ->
                            accountErrorCodes.any { message.contains(it.name) }
                        } ?: false
                        is RemoteErrorException -> throwable.error?.errorCode in accountErrorCodes
                        else -> false
                    }
                    // Account errors are shown as errors, other errors except network and timeout ones as a toast.
                    if (hasAccountErrorCode || (throwable is ApiException && throwable.isFatal) || throwable is AccountRequiredException) {
                        list.add(Action.ShowError(throwable))
                    } else if (!((throwable is ApiException && throwable.type == ApiException.Type.NETWORK) || TimeoutChecker.isTimeout(throwable))) {
                        list.add(Action.ShowToast(ErrorMessages.toUserMessage(appContext, throwable)))
                    }
                    list.add(Action.SetLoading(GlobalState.LoadingState.OFFLINE))
                    Observable.Z(list)
                }
                .A0(Action.SetLoading(GlobalState.LoadingState.LOADING))
    }

    private fun createAgentStatsRequest(page: Int,
                                        size: Int,
                                        rn: Emptiable<Long>): ListAgentStatsReq {
        val currentDate = Date()
        // The stats day starts at 04:00; before that hour it still counts from the previous day.
        val calendar = GregorianCalendar().apply { time = currentDate }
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
        private const val PAGE_SIZE = 50
    }
}
