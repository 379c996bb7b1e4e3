package com.melvarel.managerapp.v3.component.main

import com.melvarel.managerapp.v3.component.main.MainViewModel.UpdateCheckResult
import j.b.b0.g_2
import j.b.o_2
import j.b.p_2
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object SetupDataToActionMapper : g_2<UpdateCheckResult, p_2<out ReduxAction>> {
    override fun apply(data: UpdateCheckResult): p_2<out ReduxAction> {
        if (data is UpdateCheckResult.HasUpdate) {
            return o_2.e0(
                MainAction.ShowAppUpdateRequired(
                    data.currVersionCode,
                    data.latestVersionCode,
                    data.latestVersionName,
                    data.downloadUrl,
                    data.releaseNotes,
                    data.forceUpdate
                )
            )
        }
        return o_2.L()
    }
}
