/*
 * Yields the order when state.data is State.Data.Valid, and null for other or null data.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import net.fenvinex.android.network.lastmile.common.model.OrderDto

internal object ValidOrderMapper : (State) -> OrderDto? {
    override operator fun invoke(state: State): OrderDto? = (state.data as? State.Data.Valid?)?.order
}
