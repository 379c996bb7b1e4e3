/*
 * Defines every action the in-progress order list store accepts: starting and stopping polling,
 * resetting, invalidating one tab's content, applying a single order update or status change with
 * its sent time, and setting the order counts, content or selected tab.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.network.lastmile.common.model.SortDirectionDto

sealed class InProgressAction : ReduxAction {
    /**
     * Only direction and interval are required, since force defaults to false and tab to null.
     */
    data class StartPolling(val direction: SortDirectionDto, val interval: Long,val force:Boolean=false,val tab: State.Tab? = null) :
        InProgressAction()

    object StopPolling : InProgressAction()
    object Reset : InProgressAction()
    data class ContentInvalidated(val tab: State.Tab) : InProgressAction()
    data class OrderUpdated(val order: OrderDto, val sentTime: Long) : InProgressAction()
    data class OrderStatusChanged(val orderId: Long, val status: OrderStatusDto, val sentTime: Long?) :
        InProgressAction()

    /**
     * Only this action and the two below also implement ReduxAction.UnsubscribeAction.
     */
    data class SetOrderCount(val assigned: Int?, val pickedUp: Int?) :
        InProgressAction(), ReduxAction.UnsubscribeAction

    data class SetContent(val content: State.Content) : InProgressAction(), ReduxAction.UnsubscribeAction
    data class SetSelectedTab(val tab: State.Tab) : InProgressAction(), ReduxAction.UnsubscribeAction
}
