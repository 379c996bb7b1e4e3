/*
 * Combines an info response and a login-agreements response into one MandatoryFieldCheckResult, as
 * a stateless RxJava BiFunction, so the single object can serve every pairing.
 */
package com.melvarel.managerapp.v3.component.splash
import io.reactivex.functions.BiFunction

import net.fenvinex.android.network.lastmile.common.model.GetLoginAgreementsRes
import net.fenvinex.android.network.lastmile.manager.model.GetInfoRes

object InfoAgreementsZipper : BiFunction<GetInfoRes, GetLoginAgreementsRes, SplashViewModel.MandatoryFieldCheckResult> {
    override fun apply(infoRes: GetInfoRes, agreementsRes: GetLoginAgreementsRes): SplashViewModel.MandatoryFieldCheckResult = SplashViewModel.MandatoryFieldCheckResult(infoRes, agreementsRes)
}
