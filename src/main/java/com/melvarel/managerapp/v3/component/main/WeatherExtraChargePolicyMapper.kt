/*
 * Chooses the next action from the weather charge policy and the requested direction. Enabling
 * needs an allowed policy with a charge; disabling needs only an allowed policy.
 */
package com.melvarel.managerapp.v3.component.main

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.manager.model.GetWeatherExtraChargePolicyRes

internal class WeatherExtraChargePolicyMapper(private val enable: Boolean) : Function<GetWeatherExtraChargePolicyRes, ReduxAction> {
    override fun apply(res: GetWeatherExtraChargePolicyRes): ReduxAction {
        val policy = res.policy
        if (policy.isAllowed && enable && policy.charge != null) {
            val charge = policy.charge
            // A missing amount is shown as 0.0.
            return MainAction.ShowWeatherChargeEnableConfirm(charge.amount ?: 0.0)
        }
        if (policy.isAllowed && !enable) {
            return MainAction.ShowActionPlaceholder
        }
        // Reached when the policy is not allowed, or when enabling has no charge; the throw
        // becomes a stream error.
        throw WeatherExtraChargeException()
    }
}
