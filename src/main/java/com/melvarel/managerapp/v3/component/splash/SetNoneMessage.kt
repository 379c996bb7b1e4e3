/*
 * Reducer that sets the message to ProgressMessage and keeps the other State fields.
 */
package com.melvarel.managerapp.v3.component.splash

object SetNoneMessage : (State) -> State {
    override fun invoke(state: State): State = state.copy(
        displayMessage = DisplayMessage.ProgressMessage
    )
}
