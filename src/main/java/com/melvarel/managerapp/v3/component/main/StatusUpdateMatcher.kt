/*
 * Returns true only for StartWeatherChargePoll, so callers can separate those actions from the
 * rest of a ReduxAction stream.
 */
package com.melvarel.managerapp.v3.component.main

import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object StatusUpdateMatcher : (ReduxAction) -> Boolean {
    override fun invoke(p1: ReduxAction): Boolean {
        return isStatusUpdate(p1)
    }

    private fun isStatusUpdate(it: ReduxAction): Boolean {
        return it is MainAction.StartWeatherChargePoll
    }
}
