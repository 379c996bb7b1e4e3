package com.melvarel.managerapp.v3.component.main

import com.melvarel.managerapp.v3.component.main.MainViewModel.BackPressedTimePair
import j.b.b0.b

internal object TimeRangeMerger : b<BackPressedTimePair, BackPressedTimePair, BackPressedTimePair> {
    override fun a(prev: BackPressedTimePair, curr: BackPressedTimePair): BackPressedTimePair {
        return BackPressedTimePair(
            prev.currTime,
            curr.currTime
        )
    }
}
