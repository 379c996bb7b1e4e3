/*
 * Returns true only for StartPolling actions; every other action, including the other
 * PendingAction variants, yields false.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.pending

import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object IsStartPollingPredicate : (ReduxAction) -> Boolean {
    override fun invoke(it: ReduxAction): Boolean {
        return it is PendingAction.StartPolling
    }
}
