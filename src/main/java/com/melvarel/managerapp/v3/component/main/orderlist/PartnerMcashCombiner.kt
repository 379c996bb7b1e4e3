/*
 * Pairs a partner with its optional mcash info into one PartnerInfo. When the wrapper's info is
 * null, PartnerInfo.mcash is null too.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import io.reactivex.functions.BiFunction
import net.fenvinex.android.network.lastmile.common.model.PartnerDto

internal object PartnerMcashCombiner : BiFunction<PartnerDto, OrderListViewModel.McashInfoOrNull, State.PartnerInfo> {
    override fun apply(partner: PartnerDto, mcashInfoOrNull: OrderListViewModel.McashInfoOrNull): State.PartnerInfo {
        return State.PartnerInfo(partner, mcashInfoOrNull.info)
    }
}
