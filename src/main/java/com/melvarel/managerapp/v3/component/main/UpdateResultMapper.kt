package com.melvarel.managerapp.v3.component.main

import com.melvarel.managerapp.v3.component.main.MainViewModel.UpdaterData
import j.b.b0.g_2
import net.fenvinex.android.lastmile.common.common.service.DialogHelper

internal object UpdateResultMapper : g_2<DialogHelper.ReleaseInfo, UpdaterData> {
    override fun apply(it: DialogHelper.ReleaseInfo): UpdaterData {
        return UpdaterData.Success(it)
    }
}
