/*
 * Recovers from a failed enable request. An already-enabled code counts as success with
 * SetWeatherChargeEnabled(true), a not-allowed code becomes WeatherExtraChargeException, and other
 * errors are rethrown as they are.
 */
package com.melvarel.managerapp.v3.component.main

import io.reactivex.functions.Function
import io.reactivex.Single
import io.reactivex.SingleSource
import app.network.api.RemoteErrorException
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto

internal object WeatherExtraChargeEnableErrorMapper : Function<Throwable, SingleSource<out ReduxAction>> {
    override fun apply(it: Throwable): SingleSource<out ReduxAction> {
        // The code is null when the throwable is not a RemoteErrorException or carries no error,
        // and the when then sends it to else.
        val errorCode = (it as? RemoteErrorException)?.error?.errorCode
        return when (errorCode) {
            ErrorCodeDto.WEATHER_EXTRA_CHARGE_ALREADY_ENABLED -> Single.just(MainAction.SetWeatherChargeEnabled(true))
            ErrorCodeDto.WEATHER_EXTRA_CHARGE_NOT_ALLOWED -> Single.error(WeatherExtraChargeException())
            else -> Single.error(it)
        }
    }
}
