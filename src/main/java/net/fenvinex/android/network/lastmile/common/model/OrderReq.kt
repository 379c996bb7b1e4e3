/*
 * Request body carrying a single non-null order id, mapped to JSON by Moshi.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

data class OrderReq(
	@Json(name = "orderId")
	val orderId: Long
)
