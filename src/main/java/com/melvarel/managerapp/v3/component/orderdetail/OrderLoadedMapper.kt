/*
 * Wraps the order from an order response in an OrderRefreshed action.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.functions.Function
import net.fenvinex.android.network.lastmile.common.model.OrderRes

internal object OrderLoadedMapper : Function<OrderRes, ReduxAction> {

    override fun apply(res: OrderRes): ReduxAction {
        // requireNotNull throws IllegalArgumentException when the response has no order.
        return OrderDetailEvent.OrderRefreshed(requireNotNull(res.order))
    }
}
