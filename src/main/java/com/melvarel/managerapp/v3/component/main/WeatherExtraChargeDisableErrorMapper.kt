/*
 * Recovers from a failed disable request. An already-disabled code becomes
 * SetWeatherChargeEnabled(false), a not-allowed code becomes WeatherExtraChargeException, and
 * every other error is re-emitted unchanged.
 */
package com.melvarel.managerapp.v3.component.main

import io.reactivex.functions.Function
import io.reactivex.Single
import io.reactivex.SingleSource
import app.network.api.RemoteErrorException
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto

internal object WeatherExtraChargeDisableErrorMapper : Function<Throwable, SingleSource<out ReduxAction>> {
    override fun apply(it: Throwable): SingleSource<out ReduxAction> {
        // A throwable that is not a RemoteErrorException, or that has no error, gives a null code
        // and takes the else branch.
        return when ((it as? RemoteErrorException)?.error?.errorCode) {
            ErrorCodeDto.WEATHER_EXTRA_CHARGE_ALREADY_DISABLED -> Single.just(MainAction.SetWeatherChargeEnabled(false))
            ErrorCodeDto.WEATHER_EXTRA_CHARGE_NOT_ALLOWED -> Single.error(WeatherExtraChargeException())
            else -> Single.error(it)
        }
    }
}
