/*
 * Says whether a new StartPolling differs from the previous one: true when the new one is forced
 * or its interval, direction or tab changed.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

internal object ItemChangeComparator : (CompletedAction.StartPolling, CompletedAction.StartPolling) -> Boolean {

    override fun invoke(
        prev: CompletedAction.StartPolling,
        curr: CompletedAction.StartPolling,
    ): Boolean {
        return curr.force ||
            prev.interval != curr.interval ||
            prev.direction != curr.direction ||
            prev.tab != curr.tab
    }
}
