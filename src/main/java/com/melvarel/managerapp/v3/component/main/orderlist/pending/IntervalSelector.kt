/*
 * Reads the polling interval of a StartPolling action as a Long.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.pending

internal object IntervalSelector : (PendingAction.StartPolling) -> Long {
    override fun invoke(it: PendingAction.StartPolling): Long {
        return it.interval
    }
}
