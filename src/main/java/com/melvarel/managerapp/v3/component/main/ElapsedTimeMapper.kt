package com.melvarel.managerapp.v3.component.main

import com.melvarel.managerapp.v3.component.main.MainViewModel.BackPressedTimePair
import j.b.b0.g_2

internal object ElapsedTimeMapper : g_2<BackPressedTimePair, Long> {
    override fun apply(it: BackPressedTimePair): Long {
        return (it.currTime - it.prevTime)
    }
}
