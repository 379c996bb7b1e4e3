/*
 * Copies the response's enabled flag into SetWeatherChargeEnabled, so the state follows the
 * server's value whether it is true or false.
 */
package com.melvarel.managerapp.v3.component.main

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.manager.model.IsWeatherExtraChargeEnabledRes

internal object WeatherExtraChargeStatusMapper : Function<IsWeatherExtraChargeEnabledRes, ReduxAction> {
    override fun apply(it: IsWeatherExtraChargeEnabledRes): ReduxAction {
        return MainAction.SetWeatherChargeEnabled(it.enabled)
    }
}
