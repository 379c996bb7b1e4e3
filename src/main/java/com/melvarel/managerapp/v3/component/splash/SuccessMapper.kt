/*
 * Rx mapper that wraps a fetched release info as a Success value. It is paired with FailureMapper,
 * so getReleaseInfoResult always emits a result.
 */
package com.melvarel.managerapp.v3.component.splash

import io.reactivex.functions.Function
import net.fenvinex.android.lastmile.common.common.service.ReleaseInfoProvider

internal object SuccessMapper : Function<ReleaseInfoProvider.ReleaseInfo, SplashViewModel.ReleaseInfoResult> {
    override fun apply(it: ReleaseInfoProvider.ReleaseInfo): SplashViewModel.ReleaseInfoResult =
        SplashViewModel.ReleaseInfoResult.Success(it)
}
