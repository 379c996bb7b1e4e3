/*
 * Defines the sealed set of Redux actions for the completed-orders list, covering polling control,
 * refreshes, per-order updates and direct writes into CompletedState. Because the class is sealed,
 * a `when` over it in a reducer or middleware can be exhaustive without an else branch.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.network.lastmile.common.model.SortDirectionDto

internal sealed class CompletedAction : ReduxAction {
    /**
     * force defaults to false and tab to null, so a caller can pass only the sort direction and
     * interval.
     */
    data class StartPolling(
        val direction: SortDirectionDto,
        val interval: Long,
        val force: Boolean = false,
        val tab: CompletedState.CompletedTab? = null,
    ) : CompletedAction()

    object StopPolling : CompletedAction()

    object Refresh : CompletedAction()

    data class ContentInvalidated(val tab: CompletedState.CompletedTab) : CompletedAction()

    data class OrderUpdated(val order: OrderDto, val sentTime: Long) : CompletedAction()

    /**
     * Unlike OrderUpdated, sentTime is nullable here.
     */
    data class OrderStatusChanged(val orderId: Long, val status: OrderStatusDto, val sentTime: Long?) :
        CompletedAction()

    /**
     * Either count may be null, matching the nullable count fields of CompletedState. This action
     * and the two below also implement ReduxAction.UnsubscribeAction.
     */
    data class SetOrderCount(val completed: Int?, val canceled: Int?) :
        CompletedAction(), ReduxAction.UnsubscribeAction

    data class SetContent(val content: CompletedState.Content) :
        CompletedAction(), ReduxAction.UnsubscribeAction

    data class SetSelectedTab(val tab: CompletedState.CompletedTab) :
        CompletedAction(), ReduxAction.UnsubscribeAction
}
