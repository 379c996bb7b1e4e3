package com.melvarel.managerapp.v3.component.agentselector

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.core.ReduxEvent

internal object ToSetDataMapper : Function<AgentSelectorState.StateData.Success, ReduxEvent> {
    override fun apply(it: AgentSelectorState.StateData.Success): ReduxEvent {
        return AgentSelectorEvent.SetData(it)
    }
}
