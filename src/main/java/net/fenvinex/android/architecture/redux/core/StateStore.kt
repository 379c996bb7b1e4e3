/*
 * Turns an action stream into a state stream: the middleware rewrites the actions and can read the
 * current state through a lambda, then the reducer applies each resulting action on the scheduler,
 * one at a time. An action that leaves the state unchanged emits nothing.
 */
package net.fenvinex.android.architecture.redux.core

import android.util.Log
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class StateStore<T>(
    private val initialState: T,
    private val reducer: (T, ReduxAction.UnsubscribeAction) -> T,
    private val scheduler: Scheduler = Schedulers.single(),
    private val middleware: (Observable<ReduxAction>, () -> T) -> Observable<ReduxAction.UnsubscribeAction>,
    private val logTag: String = "StateStore",
    private val logging: Boolean = false
) {

    /**
     * This field is written only after a change, but startWith emits initialState, so a later
     * subscription first sees initialState even after the state has moved on.
     */
    var state: T = initialState

    fun stateStream(actions: Observable<ReduxAction>): Observable<T> {

        return actions
            .compose { middleware(it, { state }) }
            .observeOn(scheduler)
            .concatMap { action ->
                if (logging) {
                    Log.d(logTag, "action: $action")
                }

                val prevState = state
                val nextState = reducer(prevState, action)

                if (logging) {
                    Log.d(logTag, "state: $nextState")
                }
                // Only a new state instance is emitted downstream
                if (prevState !== nextState) {
                    state = nextState
                    Observable.just(nextState)
                } else {
                    Observable.empty()
                }
            }
            .startWith(initialState)
    }

    companion object
}
