/*
 * Defines the actions of the pending orders screen: loading, starting and stopping polling,
 * replacing the content, and reporting changed or updated orders.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.pending

import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.SortDirectionDto

sealed class PendingAction: ReduxAction {
    object Load : PendingAction()
    object StopPolling : PendingAction()

    /**
     * When force is true, PollingChangedComparator reports a change even if the interval and
     * direction are the same as before.
     */
    data class StartPolling(val direction: SortDirectionDto, val interval: Long, val force: Boolean = false) : PendingAction()

    data class SetContent(val content: State.Content) : PendingAction(), ReduxAction.UnsubscribeAction
    data class OrderStatusChanged(val order: OrderDto) : PendingAction()
    data class OrderUpdated(val order: OrderDto): PendingAction()
}
