package com.melvarel.managerapp.v3.component.main.orderlist

/**
 * Only curr.force counts, so a forced repeat with an unchanged interval still registers as
 * changed.
 */
internal object CompletedDepositChangeComparator :
    (OrderListAction.StartSystemStatusPoll, OrderListAction.StartSystemStatusPoll) -> Boolean {
    // Treated as changed when forced or when the interval differs.
    override fun invoke(
        prev: OrderListAction.StartSystemStatusPoll,
        curr: OrderListAction.StartSystemStatusPoll
    ): Boolean {
        return curr.force || prev.interval != curr.interval
    }
}
