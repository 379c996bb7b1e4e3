/*
 * Rx mapper that wraps a release-info error as a Failure value, so the error does not propagate.
 */
package com.melvarel.managerapp.v3.component.splash

import io.reactivex.functions.Function

internal object FailureMapper : Function<Throwable, SplashViewModel.ReleaseInfoResult> {
    override fun apply(it: Throwable): SplashViewModel.ReleaseInfoResult =
        SplashViewModel.ReleaseInfoResult.Failure(it)
}
