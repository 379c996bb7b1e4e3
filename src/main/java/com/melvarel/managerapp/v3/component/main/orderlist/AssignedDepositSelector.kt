/*
 * Reads the interval off a StartPartnerPoll action and returns it unchanged.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

internal object AssignedDepositSelector : (OrderListAction.StartPartnerPoll) -> Long {
    override fun invoke(action: OrderListAction.StartPartnerPoll): Long = action.interval
}
