/*
 * Reads the interval off a StartSystemStatusPoll action and returns it unchanged.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

internal object CompletedDepositSelector : (OrderListAction.StartSystemStatusPoll) -> Long {
    override fun invoke(action: OrderListAction.StartSystemStatusPoll): Long = action.interval
}
