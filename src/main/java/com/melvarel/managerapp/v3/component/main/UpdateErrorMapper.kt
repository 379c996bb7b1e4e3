package com.melvarel.managerapp.v3.component.main

import com.melvarel.managerapp.v3.component.main.MainViewModel.UpdaterData
import j.b.b0.g_2

internal object UpdateErrorMapper : g_2<Throwable, UpdaterData> {
    override fun apply(it: Throwable): UpdaterData {
        return UpdaterData.Failure(it)
    }
}
