/*
 * Returns the interval field of a StartPolling action as a Long.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

internal object IdExtractor : (InProgressAction.StartPolling) -> Long {
    override fun invoke(it: InProgressAction.StartPolling): Long = it.interval
}
