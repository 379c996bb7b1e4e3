/*
 * Decides whether a new StartPolling differs from the previous one: the result is true when force
 * is set, or when the interval or the direction has changed.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.pending

internal object PollingChangedComparator : (PendingAction.StartPolling, PendingAction.StartPolling) -> Boolean {
    override fun invoke(prev: PendingAction.StartPolling, curr: PendingAction.StartPolling): Boolean {
        return curr.force || prev.interval != curr.interval || prev.direction != curr.direction
    }
}
