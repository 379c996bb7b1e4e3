package com.melvarel.managerapp.v3.component.assign

import net.fenvinex.android.architecture.redux.core.ReduxEvent
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto

sealed class Event : ReduxEvent {

    data class SetData(val data: State.Data) : Event(), ReduxEvent.UnsubscribeAction

    data class ClickAssign(val agent: AgentOrderCountDto) : Event()

    object Refresh : Event()
}
