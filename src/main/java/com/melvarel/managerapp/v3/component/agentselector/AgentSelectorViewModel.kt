/*
 * Loads the partner's active agents and turns the result or failure into redux actions. After the
 * base effects, Refresh events are split off into a serialized stream while other actions pass
 * through. Each Refresh load emits LOADING, then SetData and IDLE, or on error some message
 * actions and OFFLINE. Regaining connectivity triggers a Refresh, and transformState stores
 * SetData payloads.
 */
package com.melvarel.managerapp.v3.component.agentselector

import net.fenvinex.android.architecture.redux.core.ReduxAction
import app.error.message.ErrorMessages
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.network.ApiException
import app.network.TimeoutChecker
import app.network.api.RemoteErrorException
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto

class AgentSelectorViewModel(component: ApplicationComponent) : ComponentViewModel<State>(component, "AgentSelectorVM") {
    override fun connectEffects(
        events: Observable<ReduxAction>,
        getState: () -> GlobalState<State>
    ): Observable<ReduxAction> {
        // Refresh never reaches this flatMap because transformEvents diverts it, so here
        // handleEvent only passes actions through unchanged.
        return super.connectEffects(events, getState)
            .compose { transformEvents(it, getState, ::handleEvent) }
            .flatMap { handleEvent(it, getState) }
    }

    override fun connectivityChanged(
        event: Action.ConnectionStateChanged,
        getState: () -> GlobalState<State>
    ): Observable<ReduxAction> {
        // Coming back online reloads the list; losing the connection is left to the base class.
        if (event.connected) {
            return Observable.just(AgentSelectorEvent.Refresh)
        }

        return super.connectivityChanged(event, getState)
    }

    override fun transformState(state: State, event: ReduxAction.UnsubscribeAction): State {
        var subState = state

        // Only SetData changes state; any other unsubscribe action returns the state as given.
        if (event is AgentSelectorEvent.SetData) {
            subState = state.copy(data = event.data)
        }

        return subState
    }

    // region private
    private fun transformEvents(
        events: Observable<ReduxAction>,
        getState: () -> GlobalState<State>,
        handle: (ReduxAction, () -> GlobalState<State>) -> Observable<ReduxAction>
    ): Observable<ReduxAction> {
        // Refresh events are diverted through the subject and handled with backpressure; all others pass through.
        val subject = PublishSubject.create<ReduxAction>()
        // With DROP and concatMap, one Refresh load runs at a time, and Refreshes arriving while
        // concatMap's small prefetch buffer is full are dropped rather than queued.
        return Observable.merge(
            subject.toFlowable(BackpressureStrategy.DROP).concatMap(HandleEventErrorMapper(handle, getState)).toObservable(),
            events.filter(NonRefreshFilter(subject))
        )
    }

    private fun handleEvent(event: ReduxAction, getState: () -> GlobalState<State>): Observable<ReduxAction> {
        return when (event) {
            is AgentSelectorEvent.Refresh -> loadAgentsWithFallback(getState)
            else -> Observable.just(event)
        }
    }

    private fun loadAgentsWithFallback(getState: () -> GlobalState<State>): Observable<ReduxAction> {
        val fallbackErrorCodes = setOf(ErrorCodeDto.USER_NOT_FOUND)
        // defer reads the account and starts the request only on subscription, so a requireAccount
        // failure becomes a stream error handled below.
        return Observable.defer { timeService.getAgentsWithOrderCount(
            sessionService.requireAccount().partnerId,
            true
        )
            .map(ActiveAgentsMapper)
            .map(ToSetDataMapper)
            .toObservable()
            .concatWith(Observable.just(Action.SetLoading(GlobalState.LoadingState.IDLE)))
        }
            .onErrorResumeNext { it: Throwable ->
                val actions = mutableListOf<ReduxAction>()
                // Invalid data is set only when no valid list is held yet, so a failed refresh
                // keeps the agents already shown.
                if (getState().subState.data !is State.Data.Valid) {
                    actions.add(AgentSelectorEvent.SetData(State.Data.Invalid(it)))
                }

                val errorIsHandledByView = when (it) {
                    is ApiException -> {
                        val content = it.errorBody?.content
                        // An ApiException counts as handled by the view when its error body text
                        // contains a fallback code's name, for example USER_NOT_FOUND.
                        if (content == null || fallbackErrorCodes.isEmpty()) {
                            false
                        } else {
                            fallbackErrorCodes.any { message ->
                                content.contains(message.name)
                            }
                        }
                    }
                    is RemoteErrorException -> {
                        val errorCode = it.error?.errorCode
                        if (errorCode == null) {
                            false
                        } else {
                            fallbackErrorCodes.contains(errorCode)
                        }
                    }
                    else -> false
                }

                when {
                    // View-handled, unauthorized and missing-account errors become ShowError. Any
                    // other error that is neither a network ApiException nor a timeout becomes a
                    // toast. Network and timeout errors add no message.
                    errorIsHandledByView ||
                            (it is ApiException && it.isUnauthorized) ||
                            it is AccountRequiredException -> {
                        actions.add(Action.ShowError(it))
                    }

                    !(it is ApiException && it.kind === ApiException.ErrorKind.NETWORK ||
                            TimeoutChecker.isTimeout(it)) -> {
                        val message = ErrorMessages.toUserMessage(appContext, it)
                        actions.add(Action.ShowToast(message))
                    }
                }
                // OFFLINE always comes last, after any SetData and message actions.
                actions.add(Action.SetLoading(GlobalState.LoadingState.OFFLINE))
                Observable.fromIterable(actions.toList())
            }
            .startWith(Action.SetLoading(GlobalState.LoadingState.LOADING))
    }
    // endregion
}
