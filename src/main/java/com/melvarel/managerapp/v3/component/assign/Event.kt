/*
 * Events of the assign screen: Refresh reloads agents, ClickAssign becomes a validation action,
 * and SetData is the only one applied to state.
 */
package com.melvarel.managerapp.v3.component.assign

import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto

sealed class Event : ReduxAction {

    data class SetData(val data: State.Data) : Event(), ReduxAction.UnsubscribeAction

    data class ClickAssign(val agent: AgentOrderCountDto) : Event()

    object Refresh : Event()
}
