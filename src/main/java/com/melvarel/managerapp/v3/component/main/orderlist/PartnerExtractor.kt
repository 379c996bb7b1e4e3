/*
 * Pulls the partner out of a partner-detail response; OrderListViewModel uses it as the first
 * input of its partner and mcash zip.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import io.reactivex.functions.Function
import net.fenvinex.android.network.lastmile.common.model.PartnerDto
import net.fenvinex.android.network.lastmile.manager.model.GetPartnerDetailRes

object PartnerExtractor : Function<GetPartnerDetailRes, PartnerDto> {
    override fun apply(it: GetPartnerDetailRes) =
            it.partner
}
