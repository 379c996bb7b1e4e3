/*
 * Event value pairing an order with its prior status and prior agent id, either of which may be
 * null, plus a sentByMe flag.
 */
package com.melvarel.managerapp.v3.common.model.event

import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

data class OrderStatusChangedEvent(
        val order: OrderDto,
        val prevOrderStatus: OrderStatusDto?,
        val prevAgentId: Long?,
        val sentByMe: Boolean)
