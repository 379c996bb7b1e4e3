package com.melvarel.managerapp.v3.component.main

import j.b.b0.g_2
import j.b.t
import j.b.x
import app.network.api.RemoteErrorException
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto

internal object WeatherExtraChargeEnableErrorMapper : g_2<Throwable, x<out ReduxAction>> {
    override fun apply(it: Throwable): x<out ReduxAction> {
        val errorCode = (it as? RemoteErrorException)?.error?.errorCode
        return when (errorCode) {
            ErrorCodeDto.WEATHER_EXTRA_CHARGE_ALREADY_ENABLED -> t.p(MainAction.SetWeatherChargeEnabled(true))
            ErrorCodeDto.WEATHER_EXTRA_CHARGE_NOT_ALLOWED -> t.h(WeatherExtraChargeException())
            else -> t.h(it)
        }
    }
}
