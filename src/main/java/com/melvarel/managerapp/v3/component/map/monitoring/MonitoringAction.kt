/*
 * Actions for the monitoring map screen: start polling (optionally forced), stop polling, and
 * replace the screen content, which is also marked as an unsubscribe action.
 */
package com.melvarel.managerapp.v3.component.map.monitoring

import net.fenvinex.android.architecture.redux.core.ReduxAction

sealed class MonitoringAction : ReduxAction {
    data class StartPolling(val force : Boolean = false) : MonitoringAction()
    object StopPolling : MonitoringAction()
    data class SetContent(val content: MonitoringState.Content) : MonitoringAction(), ReduxAction.UnsubscribeAction
}
