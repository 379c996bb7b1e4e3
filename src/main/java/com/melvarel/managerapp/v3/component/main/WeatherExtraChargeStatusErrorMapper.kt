package com.melvarel.managerapp.v3.component.main

import j.b.b0.g_2
import j.b.t
import j.b.x
import app.network.api.RemoteErrorException
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto

internal object WeatherExtraChargeStatusErrorMapper : g_2<Throwable, x<out ReduxAction>> {
    override fun apply(it: Throwable): x<out ReduxAction> {
        return when ((it as? RemoteErrorException)?.error?.errorCode) {
            ErrorCodeDto.WEATHER_EXTRA_CHARGE_NOT_ALLOWED -> t.p(MainAction.SetWeatherChargeEnabled(false))
            else -> t.h(it)
        }
    }
}
