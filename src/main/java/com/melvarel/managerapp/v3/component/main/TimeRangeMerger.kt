/*
 * Combines back-press timestamps pairwise: the result takes the earlier pair's currTime as its
 * prevTime and the newer pair's currTime as its currTime.
 */
package com.melvarel.managerapp.v3.component.main

import com.melvarel.managerapp.v3.component.main.MainViewModel.BackPressedTimePair
import io.reactivex.functions.BiFunction
internal object TimeRangeMerger : BiFunction<BackPressedTimePair, BackPressedTimePair, BackPressedTimePair> {
    override fun apply(prev: BackPressedTimePair, curr: BackPressedTimePair): BackPressedTimePair {
        // For example, (0, 1000) and (0, 2500) give (1000, 2500).
        return BackPressedTimePair(
            prev.currTime,
            curr.currTime
        )
    }
}
