/*
 * Returns true for CompletedAction.StartPolling actions and false for any other ReduxAction.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object ItemUpdatePredicate : (ReduxAction) -> Boolean {

    override fun invoke(action: ReduxAction): Boolean {
        return action is CompletedAction.StartPolling
    }
}
