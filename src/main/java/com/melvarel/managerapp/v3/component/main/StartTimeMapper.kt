package com.melvarel.managerapp.v3.component.main

import com.melvarel.managerapp.v3.component.main.MainViewModel.BackPressedTimePair
import j.b.b0.g_2

internal object StartTimeMapper : g_2<MainAction.ResetAction, BackPressedTimePair> {
    override fun apply(it: MainAction.ResetAction): BackPressedTimePair {
        return BackPressedTimePair(0, System.currentTimeMillis())
    }
}
