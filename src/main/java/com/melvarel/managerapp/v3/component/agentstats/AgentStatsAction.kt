/*
 * Lists the actions of the agent stats component: refresh, load the next page, and set loaded
 * data, which is also an UnsubscribeAction.
 */
package com.melvarel.managerapp.v3.component.agentstats

import net.fenvinex.android.architecture.redux.core.ReduxAction

sealed class AgentStatsAction: ReduxAction {

    object Refresh: AgentStatsAction()

    object LoadNextPage: AgentStatsAction()

    data class SetData(
        val data: State.Data
    ): AgentStatsAction(), ReduxAction.UnsubscribeAction

}
