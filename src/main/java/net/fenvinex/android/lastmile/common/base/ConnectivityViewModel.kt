/*
 * Feeds network connectivity into a Redux view model's action stream and global state.
 * connectEffects merges upstream actions with ConnectionStateChanged actions derived from the
 * monitor's flags. Each such action is followed by the actions from connectivityChanged, which by
 * default is a SetLoading of IDLE or OFFLINE. reduce first lets subclasses rewrite their sub-state
 * through transformState, then applies SetSubmitting and SetLoading to the shared GlobalState
 * fields.
 */
package net.fenvinex.android.lastmile.common.base

import android.annotation.SuppressLint
import io.reactivex.Observable
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.architecture.redux.core.ReduxViewModel
import net.fenvinex.android.lastmile.common.common.service.NetworkStateMonitor

@SuppressLint("StaticFieldLeak")
open class ConnectivityViewModel<T>(
    name: String = "CommonViewModel",
    private val connectivity: NetworkStateMonitor? = null,
    debug: Boolean = false
) : ReduxViewModel<GlobalState<T>>(name, debug = false) {

    override fun connectEffects(
        upstream: Observable<ReduxAction>,
        getState: () -> GlobalState<T>
    ): Observable<ReduxAction> {
        super.connectEffects(upstream, getState)

        // With no monitor the upstream is returned unchanged, so no connection actions are emitted
        // and connectivity never drives the loading state.
        val connection: NetworkStateMonitor = connectivity ?: return upstream

        // Any flag value above zero counts as connected, and repeats are dropped. For example,
        // flags 2 then 3 give one ConnectionStateChanged(true), while 3 then 0 give true then
        // false.
        val observableConnectionState: Observable<Action.ConnectionStateChanged> =
            connection.observeFlags()
                .map(PositiveIntFilter)
                .distinctUntilChanged()
                .map(ConnectivityStateMapper)

        // A connection action is passed on first and then followed by whatever connectivityChanged
        // emits; every other action passes through alone.
        return Observable.merge(upstream, observableConnectionState)
            .flatMap { action ->
                when (action) {
                    is Action.ConnectionStateChanged ->
                        Observable.just<ReduxAction>(action)
                            .mergeWith(connectivityChanged(action, getState))
                    else -> Observable.just(action)
                }
            }
    }

    /**
     * Override to emit other actions on a connectivity change; getState allows basing them on the
     * current state.
     */
    protected open fun connectivityChanged(
        action: Action.ConnectionStateChanged,
        getState: () -> GlobalState<T>
    ): Observable<ReduxAction> {
        return Observable.just(
            Action.SetLoading(
                if (action.connected) {
                    GlobalState.LoadingState.IDLE
                } else {
                    GlobalState.LoadingState.OFFLINE
                }
            )
        )
    }

    override fun reduce(
        state: GlobalState<T>,
        action: ReduxAction.UnsubscribeAction
    ): GlobalState<T> {
        super.reduce(state, action)
        val prevSubState = state.subState
        val nextSubState = transformState(prevSubState, action)
        // The wrapper is copied only when transformState returns a different instance by
        // reference, so an untouched sub-state keeps the same GlobalState object.
        val newSubState = if (prevSubState !== nextSubState) {
            state.copy(subState = nextSubState)
        } else {
            state
        }
        return when (action) {
            is Action.SetSubmitting -> newSubState.copy(
                progressDialog = GlobalState.ProgressDialogState(
                    visible = action.visible,
                    title = action.title,
                    message = action.message,
                    cancelable = action.cancelable
                )
            )
            is Action.SetLoading -> if (newSubState.loadingState != action.state) {
                newSubState.copy(loadingState = action.state)
            } else {
                newSubState
            }
            else -> newSubState
        }
    }

    /**
     * Subclass hook for reducing the sub-state; returning the same instance tells reduce nothing
     * changed.
     */
    open fun transformState(
        subState: T,
        action: ReduxAction.UnsubscribeAction
    ): T {
        return subState
    }

    private object PositiveIntFilter : io.reactivex.functions.Function<Int, Boolean> {
        override fun apply(t: Int): Boolean {
            return t > 0
        }
    }

    private object ConnectivityStateMapper : io.reactivex.functions.Function<Boolean, Action.ConnectionStateChanged> {
        override fun apply(t: Boolean): Action.ConnectionStateChanged {
            return Action.ConnectionStateChanged(t)
        }
    }
}
