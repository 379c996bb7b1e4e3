package com.melvarel.managerapp.v3.component.splash

import io.reactivex.functions.Function
import net.fenvinex.android.lastmile.common.common.service.DialogHelper

internal object SuccessMapper : Function<DialogHelper.Info, SplashViewModel.ReleaseInfoResult> {
    override fun apply(it: DialogHelper.Info): SplashViewModel.ReleaseInfoResult =
        SplashViewModel.ReleaseInfoResult.Success(it)
}
