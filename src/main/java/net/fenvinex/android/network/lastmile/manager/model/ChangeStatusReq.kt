/*
 * Request body that sets an order's status; orderId is a var, so it can be reassigned after
 * construction.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

data class ChangeStatusReq(
        @Json(name = "orderId") var orderId: Long,
        @Json(name = "orderStatus") val orderStatus: OrderStatusDto?
)
