/*
 * Refresh asks for a reload; SetData carries new data, which the view model's transformState
 * writes into state.
 */
package com.melvarel.managerapp.v3.component.agentselector

import net.fenvinex.android.architecture.redux.core.ReduxAction

sealed class AgentSelectorEvent : ReduxAction {
    object Refresh : AgentSelectorEvent()
    data class SetData(
        val data: State.Data
    ) : AgentSelectorEvent(), ReduxAction.UnsubscribeAction
}
