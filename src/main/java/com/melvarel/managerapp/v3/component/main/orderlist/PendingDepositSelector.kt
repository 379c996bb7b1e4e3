/*
 * Reads the interval off a StartOrderCountPoll action and returns it unchanged.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

internal object PendingDepositSelector : (OrderListAction.StartOrderCountPoll) -> Long {
    override fun invoke(action: OrderListAction.StartOrderCountPoll): Long = action.interval
}
