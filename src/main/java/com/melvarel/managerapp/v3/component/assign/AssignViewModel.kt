/*
 * Runs the assign screen's effects: it loads the on-duty agents for the session account's
 * partnerId, turns assign clicks into validation actions and keeps the loaded data in state.
 * Events from the base effects pass through mergeEventStreams, which sends Refresh into a queue
 * that runs one load at a time. handleEvent then maps each event, and AssignModule processes what
 * comes out. A reconnect emits Refresh, and SetData is the only event that transformState applies.
 */
package com.melvarel.managerapp.v3.component.assign

import net.fenvinex.android.architecture.redux.core.ReduxAction
import app.error.message.ErrorMessages
import app.network.api.RemoteErrorException
import app.network.ApiException
import app.network.TimeoutChecker
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import com.melvarel.managerapp.v3.component.assign.module.AssignAction
import com.melvarel.managerapp.v3.component.assign.module.AssignModule
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto

class AssignViewModel(component: ApplicationComponent) : ComponentViewModel<State>(
    component, "AssignVM"
) {

    private val assignModule: AssignModule<State> = AssignModule(component)

    /**
     * Refresh is taken out of the main stream and pushed into queueableEvents. flatMap with a
     * concurrency of 1 asks for one item at a time, so under DROP any Refresh that arrives while a
     * load is running is discarded, not queued. Load results are merged back with the other
     * events.
     */
    private fun mergeEventStreams(
        events: Observable<ReduxAction>,
        getState: () -> GlobalState<State>,
        handleEvent: (ReduxAction, () -> GlobalState<State>) -> Observable<ReduxAction>
    ): Observable<ReduxAction> {
        val queueableEvents = PublishSubject.create<ReduxAction>()
        return Observable.merge(
            // allow only one processing event at same time
            queueableEvents.toFlowable(BackpressureStrategy.DROP)
                .flatMap({ e ->
                    handleEvent(e, getState).toFlowable(BackpressureStrategy.ERROR)
                }, 1)
                .toObservable(),

            // refresh events are routed through the queue above
            events.filter { e ->
                if (e is Event.Refresh) {
                    // merge subscribes its sources in order, so the queue is already subscribed
                    // before the first Refresh is pushed; swapping the two arguments would lose
                    // early refreshes.
                    queueableEvents.onNext(e)
                    false
                } else {
                    true
                }
            }
        )
    }

    /**
     * This runs again on every event after the merge, including actions that a load has already
     * produced; those fall through to else unchanged. Refresh reaches its branch only through the
     * queue.
     */
    private fun handleEvent(
        event: ReduxAction,
        getState: () -> GlobalState<State>
    ): Observable<ReduxAction> {
        return when (event) {
            is Event.Refresh -> {
                loadAssignableAgents(getState = getState)
            }

            is Event.ClickAssign -> {
                val action = AssignAction.ValidateAssign(
                    agent = event.agent,
                    reassign = getState().subState.assignedAgentId != null
                )
                Observable.just<ReduxAction>(action)
            }

            else -> Observable.just(event)
        }
    }

    private fun loadAssignableAgents(
        getState: () -> GlobalState<State>
    ): Observable<ReduxAction> {
        // defer runs requireAccount and the request anew for each Refresh, and turns a thrown
        // AccountRequiredException into an error for onErrorResumeNext.
        return Observable.defer {
            timeService
                .getAgentsWithOrderCount(sessionService.requireAccount().partnerId, false)
                .map(OnDutyAgentsMapper)
                .map(SetDataWrapper)
                .toObservable()
        }
            .concatWith(Observable.just(Action.SetLoading(GlobalState.LoadingState.IDLE)))
            .onErrorResumeNext { error: Throwable ->
                val result: MutableList<ReduxAction> = mutableListOf()
                // A failed refresh keeps a list that is already valid; data is marked Invalid only
                // when no valid list exists yet.
                if (getState.invoke().subState.data !is State.Data.Valid) {
                    result.add(Event.SetData(State.Data.Invalid(error)))
                }
                val globalErrorCodes = setOf(ErrorCodeDto.USER_NOT_FOUND)
                // Elvis binds tighter than ||, so this is (code match ?: false) || unauthorized ||
                // no account. For example, an ApiException whose body contains the USER_NOT_FOUND
                // name is reported.
                val needReport = when (error) {
                    is ApiException -> error.errorBody?.content?.let { responseContent ->
                        globalErrorCodes.any { code ->
                            responseContent.contains(code.name)
                        }
                    }
                    is RemoteErrorException -> globalErrorCodes.contains(error.error?.errorCode)
                    else -> false
                } ?: false || (error is ApiException && error.isUnauthorized)
                        || error is AccountRequiredException
                // Reported errors become ShowError. NETWORK-kind ApiExceptions and timeouts get no
                // message, and any other error becomes a toast.
                if (needReport) {
                    result.add(Action.ShowError(error))
                } else if ((error !is ApiException || error.kind != ApiException.ErrorKind.NETWORK)
                    && !TimeoutChecker.isTimeout(error)
                ) {
                    result.add(
                        Action.ShowToast(ErrorMessages.toUserMessage(appContext, error))
                    )
                }
                // On failure the sequence is LOADING, optionally SetData(Invalid), optionally a
                // message, then OFFLINE; on success it is LOADING, SetData(Valid), IDLE.
                result.add(Action.SetLoading(GlobalState.LoadingState.OFFLINE))
                Observable.fromIterable(result)
            }.startWith(Action.SetLoading(GlobalState.LoadingState.LOADING))
    }

    override fun connectEffects(
        events: Observable<ReduxAction>,
        getState: () -> GlobalState<State>
    ): Observable<ReduxAction> {
        // Order matters: refresh queuing must come before handleEvent so that loads never overlap,
        // and AssignModule sees the mapped actions such as ValidateAssign.
        return super.connectEffects(events, getState)
            .compose { eventsNext ->
                mergeEventStreams(eventsNext, getState, ::handleEvent)
            }
            .flatMap { event ->
                handleEvent(event, getState)
            }
            .compose { events -> assignModule.processEvents(events, getState) }
    }

    override fun connectivityChanged(
        event: Action.ConnectionStateChanged,
        getState: () -> GlobalState<State>
    ): Observable<ReduxAction> {
        // Coming back online asks for a reload; going offline is left to the base class.
        return if (event.connected) {
            Observable.just<ReduxAction>(Event.Refresh)
        } else {
            super.connectivityChanged(event, getState)
        }
    }

    override fun transformState(state: State, event: ReduxAction.UnsubscribeAction): State {
        return if (event is Event.SetData) {
            // Only data is replaced; the other State fields, such as assignedAgentId, are kept.
            state.copy(data = event.data)
        } else {
            state
        }
    }

    companion object
}
