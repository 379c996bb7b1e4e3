package net.fenvinex.android.architecture.redux.core

import android.util.Log
import j.b.o_2
import j.b.s

class StateStore<T>(
    private val initialState: T,
    private val reducer: (T, ReduxEvent.UnsubscribeAction) -> T,
    private val scheduler: s = j.b.h0.a.d(),
    private val middleware: (o_2<ReduxEvent>, () -> T) -> o_2<ReduxEvent.UnsubscribeAction>,
    private val logTag: String = "StateStore",
    private val logging: Boolean = false
) {

    var state: T = initialState

    fun stateStream(actions: o_2<ReduxEvent>): o_2<T> {

        return actions
            .n { middleware (it, { state }) }
            .l0(scheduler)
            .s { action ->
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
                    o_2.e0(nextState)
                } else {
                    o_2.L()
                }
            }
            .A0(initialState)
    }

    companion object
}
