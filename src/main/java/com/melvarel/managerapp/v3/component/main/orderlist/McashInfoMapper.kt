/*
 * Converts a GetMcashRes into State.McashInfo, using 0.0 for a deposit or pending amount when that
 * object or its amount is null.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import io.reactivex.functions.Function
import net.fenvinex.android.network.lastmile.manager.model.GetMcashRes

object McashInfoMapper : Function<GetMcashRes, State.McashInfo> {
    override fun apply(it: GetMcashRes) = with(it) {
        State.McashInfo(
            depositAmount = depositMcashAmount?.amount ?: 0.0,
            pendingAmount = pendingMcashAmount?.amount ?: 0.0
        )
    }
}
