/*
 * Wraps a combined PartnerInfo value in a SetPartnerInfo action so it can flow on as a
 * ReduxAction.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object PartnerInfoActionMapper : Function<State.PartnerInfo, ReduxAction> {
    override fun apply(partnerInfo: State.PartnerInfo): ReduxAction {
        return OrderListAction.SetPartnerInfo(partnerInfo)
    }
}
