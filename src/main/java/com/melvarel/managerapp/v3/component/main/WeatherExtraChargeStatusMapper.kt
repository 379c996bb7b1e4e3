package com.melvarel.managerapp.v3.component.main

import j.b.b0.g_2
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.manager.model.IsWeatherExtraChargeEnabledRes

internal object WeatherExtraChargeStatusMapper : g_2<IsWeatherExtraChargeEnabledRes, ReduxAction> {
    override fun apply(it: IsWeatherExtraChargeEnabledRes): ReduxAction {
        return MainAction.SetWeatherChargeEnabled(it.enabled)
    }
}
