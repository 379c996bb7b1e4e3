package com.melvarel.managerapp.v3.component.orderdetail

import net.fenvinex.android.network.lastmile.common.model.OrderDto

internal object ValidOrderExtractor : (OrderDetailState) -> OrderDto? {
    override operator fun invoke(state: OrderDetailState): OrderDto? = (state.data as? OrderDetailState.Data.Valid?)?.order
}
