package com.melvarel.managerapp.v3.component.agentselector


sealed class AgentSelectorEvent : ReduxAction {
    object Refresh : AgentSelectorEvent()
    data class SetData(
        val data: AgentSelectorState.StateData
    ) : AgentSelectorEvent(), ReduxAction.UnsubscribeAction
}
