/*
 * Measures the gap between two back presses as currTime minus prevTime; for example, 1500 minus
 * 1000 gives 500.
 */
package com.melvarel.managerapp.v3.component.main

import com.melvarel.managerapp.v3.component.main.MainViewModel.BackPressedTimePair
import io.reactivex.functions.Function
internal object ElapsedTimeMapper : Function<BackPressedTimePair, Long> {
    override fun apply(it: BackPressedTimePair): Long {
        return (it.currTime - it.prevTime)
    }
}
