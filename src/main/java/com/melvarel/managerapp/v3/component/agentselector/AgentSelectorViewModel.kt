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

class AgentSelectorViewModel(component: ApplicationComponent) : ComponentViewModel<AgentSelectorState>(component, "AgentSelectorVM") {
    override fun eventTransformer(
        events: Observable<ReduxAction>,
        getState: () -> GlobalState<AgentSelectorState>
    ): Observable<ReduxAction> {
        return super.eventTransformer(events, getState)
            .compose { transformEvents(it, getState, ::handleEvent) }
            .Q { handleEvent(it, getState) }
    }

    override fun connectivityChanged(
        event: Action.ConnectionStateChanged,
        getState: () -> GlobalState<AgentSelectorState>
    ): Observable<ReduxAction> {
        if (event.isConnected) {
            return Observable.just(AgentSelectorEvent.Refresh)
        }

        return super.connectivityChanged(event, getState)
    }

    override fun reduce(state: AgentSelectorState, event: ReduxAction.UnsubscribeAction): AgentSelectorState {
        super.reduce(state, event)
        var subState = state

        if (event is AgentSelectorEvent.SetData) {
            subState = state.copy(data = event.data)
        }

        return subState
    }

    // region private
    private fun transformEvents(
        events: Observable<ReduxAction>,
        getState: () -> GlobalState<AgentSelectorState>,
        handle: (ReduxAction, () -> GlobalState<AgentSelectorState>) -> Observable<ReduxAction>
    ): Observable<ReduxAction> {
        // Refresh events are diverted through the subject and handled with backpressure; all others pass through.
        val subject = PublishSubject.create<ReduxAction>()
        return Observable.merge(
            subject.toFlowable(BackpressureStrategy.DROP).k(HandleEventErrorMapper(handle, getState), 1).t(),
            events.O(NonRefreshFilter(subject))
        )
    }

    private fun handleEvent(event: ReduxAction, getState: () -> GlobalState<AgentSelectorState>): Observable<ReduxAction> {
        return when (event) {
            is AgentSelectorEvent.Refresh -> loadAgentsWithFallback(getState)
            else -> Observable.just(event)
        }
    }

    private fun loadAgentsWithFallback(getState: () -> GlobalState<AgentSelectorState>): Observable<ReduxAction> {
        val fallbackErrorCodes = setOf(ErrorCodeDto.USER_NOT_FOUND)
        return extraService.getAgentsWithOrderCount(
            accountService.accountState().partnerId,
            withDriverCount = true
        )
            .q(ActiveAgentsMapper)
            .q(ToSetDataMapper)
            .y()
            .u(Observable.just(Action.SetLoading(GlobalState.LoadingState.IDLE)))
            .p0 {
                val actions = mutableListOf<ReduxAction>()
                if (getState().subState.data !is AgentSelectorState.StateData.Success) {
                    actions.add(AgentSelectorEvent.SetData(AgentSelectorState.StateData.Failure(it)))
                }

                val errorIsHandledByView = when (it) {
                    is ApiException -> {
                        val content = it.errorBody?.content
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
                actions.add(Action.SetLoading(GlobalState.LoadingState.OFFLINE))
                Observable.fromIterable(actions.toList())
            }
            .A0(Action.SetLoading(GlobalState.LoadingState.LOADING))
    }
    // endregion
}
