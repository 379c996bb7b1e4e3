/*
 * Handles a failed status lookup: a not-allowed code becomes SetWeatherChargeEnabled(false), so
 * the charge reads as off. Every other error, including non-remote ones, is re-emitted unchanged.
 */
package com.melvarel.managerapp.v3.component.main

import io.reactivex.functions.Function
import io.reactivex.Single
import io.reactivex.SingleSource
import app.network.api.RemoteErrorException
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto

internal object WeatherExtraChargeStatusErrorMapper : Function<Throwable, SingleSource<out ReduxAction>> {
    override fun apply(it: Throwable): SingleSource<out ReduxAction> {
        return when ((it as? RemoteErrorException)?.error?.errorCode) {
            ErrorCodeDto.WEATHER_EXTRA_CHARGE_NOT_ALLOWED -> Single.just(MainAction.SetWeatherChargeEnabled(false))
            else -> Single.error(it)
        }
    }
}
