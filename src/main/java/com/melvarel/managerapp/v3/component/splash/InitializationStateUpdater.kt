/*
 * Reducer that stores the latest Async of the initialization run in the state's
 * initializationAsync.
 */
package com.melvarel.managerapp.v3.component.splash

import com.airbnb.mvrx.Async

internal object InitializationStateUpdater : (State, Async<Unit>) -> State {
    override fun invoke(state: State, it: Async<Unit>): State {
        return state.copy(
            initializationAsync = it
        )
    }
}
