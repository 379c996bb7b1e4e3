package com.melvarel.managerapp.v3.component.main.orderlist

/**
 * As with its siblings, curr.force alone marks a change and prev.force is ignored.
 */
internal object PendingDepositChangeComparator :
    (OrderListAction.StartOrderCountPoll, OrderListAction.StartOrderCountPoll) -> Boolean {
    // Treated as changed when forced or when the interval differs.
    override fun invoke(prev: OrderListAction.StartOrderCountPoll, curr: OrderListAction.StartOrderCountPoll): Boolean {
        return curr.force || prev.interval != curr.interval
    }
}
