/*
 * Returns the order from Valid assign content, or null otherwise; StateView uses it to compare
 * states by order.
 */
package com.melvarel.managerapp.v3.component.map.assign

import net.fenvinex.android.network.lastmile.common.model.OrderDto

internal object StateViewOrderSelector : (AssignState) -> OrderDto? {

    override fun invoke(state: AssignState): OrderDto? {
        return (state.content as? AssignState.Content.Valid)?.order
    }
}
