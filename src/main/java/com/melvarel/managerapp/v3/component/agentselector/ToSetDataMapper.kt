package com.melvarel.managerapp.v3.component.agentselector

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.functions.Function

internal object ToSetDataMapper : Function<AgentSelectorState.StateData.Success, ReduxAction> {
    override fun apply(it: AgentSelectorState.StateData.Success): ReduxAction {
        return AgentSelectorEvent.SetData(it)
    }
}
