/*
 * Function that returns true only for MainAction.ClearAction, so callers can pick that action out
 * of a ReduxAction stream.
 */
package com.melvarel.managerapp.v3.component.main

import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object PendingActionMatcher : (ReduxAction) -> Boolean {
    override fun invoke(p1: ReduxAction): Boolean {
        return isPendingAction(p1)
    }

    private fun isPendingAction(it: ReduxAction): Boolean {
        return it is MainAction.ClearAction
    }
}
