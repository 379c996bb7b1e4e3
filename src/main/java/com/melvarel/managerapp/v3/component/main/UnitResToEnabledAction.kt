package com.melvarel.managerapp.v3.component.main

import j.b.b0.g_2
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.UnitRes

internal object UnitResToEnabledAction : g_2<UnitRes, ReduxAction> {
    override fun apply(it: UnitRes): ReduxAction {
        return MainAction.SetWeatherChargeEnabled(true)
    }
}
