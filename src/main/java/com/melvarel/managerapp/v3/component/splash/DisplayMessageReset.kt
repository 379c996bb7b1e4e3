/*
 * Reducer that returns a copy of the state with displayMessage set to Stopped.
 */
package com.melvarel.managerapp.v3.component.splash

internal object DisplayMessageReset : (State) -> State {
    override fun invoke(state: State): State = state.copy(displayMessage = DisplayMessage.Stopped)
}
