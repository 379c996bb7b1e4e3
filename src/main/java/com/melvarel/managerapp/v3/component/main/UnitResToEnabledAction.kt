/*
 * Maps any successful UnitRes to SetWeatherChargeEnabled(true). The response content is ignored;
 * only the success matters.
 */
package com.melvarel.managerapp.v3.component.main

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.UnitRes

internal object UnitResToEnabledAction : Function<UnitRes, ReduxAction> {
    override fun apply(it: UnitRes): ReduxAction {
        return MainAction.SetWeatherChargeEnabled(true)
    }
}
