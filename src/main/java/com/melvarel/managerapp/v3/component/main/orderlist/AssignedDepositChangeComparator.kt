package com.melvarel.managerapp.v3.component.main.orderlist

/**
 * Only the current action's force flag counts; the previous action's flag is ignored.
 */
internal object AssignedDepositChangeComparator :
    (OrderListAction.StartPartnerPoll, OrderListAction.StartPartnerPoll) -> Boolean {
    // Treated as changed when forced or when the interval differs.
    override fun invoke(prev: OrderListAction.StartPartnerPoll, curr: OrderListAction.StartPartnerPoll): Boolean {
        return curr.force || prev.interval != curr.interval
    }
}
