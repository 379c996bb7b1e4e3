/*
 * Returns true if curr sets force, or if curr differs from prev in interval, direction or tab.
 * Equal actions without force give false.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

internal object StateChangeComparator : (InProgressAction.StartPolling, InProgressAction.StartPolling) -> Boolean {
    override fun invoke(
            prev: InProgressAction.StartPolling,
            curr: InProgressAction.StartPolling
    ): Boolean = curr.force || prev.interval != curr.interval || prev.direction != curr.direction || prev.tab != curr.tab
}
