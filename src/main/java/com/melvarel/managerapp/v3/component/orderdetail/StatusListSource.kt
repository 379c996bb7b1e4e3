/*
 * Holds the chosen status, starting at the first; an empty list throws.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

class StatusListSource(list: List<OrderStatusDto>) {
    var status: OrderStatusDto = list[0]
}
