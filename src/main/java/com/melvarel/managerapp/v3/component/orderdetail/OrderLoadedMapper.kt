package com.melvarel.managerapp.v3.component.orderdetail

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.core.ReduxEvent
import net.fenvinex.android.network.lastmile.common.model.OrderRes

internal object OrderLoadedMapper : Function<OrderRes, ReduxEvent> {

    override fun apply(res: OrderRes): ReduxEvent {
        return OrderDetailEvent.OrderRefreshed(res.order)
    }
}
