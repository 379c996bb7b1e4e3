package com.melvarel.managerapp.v3.component.agentselector

import net.fenvinex.android.architecture.redux.core.ReduxEvent

sealed class AgentSelectorEvent : ReduxEvent {
    object Refresh : AgentSelectorEvent()
    data class SetData(
        val data: AgentSelectorState.StateData
    ) : AgentSelectorEvent(), ReduxEvent.UnsubscribeAction
}
