/*
 * Maps each ResetAction to a timing pair whose prevTime is 0 and whose currTime is the current
 * wall clock in milliseconds.
 */
package com.melvarel.managerapp.v3.component.main

import com.melvarel.managerapp.v3.component.main.MainViewModel.BackPressedTimePair
import io.reactivex.functions.Function
internal object StartTimeMapper : Function<MainAction.ResetAction, BackPressedTimePair> {
    override fun apply(it: MainAction.ResetAction): BackPressedTimePair {
        return BackPressedTimePair(0, System.currentTimeMillis())
    }
}
