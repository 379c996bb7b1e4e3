/*
 * Takes the interval of a StartPolling action as its Long key.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

internal object ItemIdSelector : (CompletedAction.StartPolling) -> Long {

    override fun invoke(action: CompletedAction.StartPolling): Long {
        return action.interval
    }
}
