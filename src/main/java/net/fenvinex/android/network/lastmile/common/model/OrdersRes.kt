/*
 * Decodes a page of orders in two steps: Moshi fills the all-nullable Raw, then Adapter.fromJson
 * checks it and builds OrdersRes with non-null paging fields. An error without success=true
 * becomes RemoteErrorException, and only requestedAt may stay null.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import app.network.api.RemoteErrorException
import java.util.Date

data class OrdersRes(
	val orders: List<OrderDto>?,
	val hasNext: Boolean,
	val hasPrevious: Boolean,
	val totalItems: Int,
	val totalPages: Int,
	val requestedAt: Date?
) {
	data class Raw(
		@Json(name = "error")
		val error: ErrorDto? = null,
		@Json(name = "success")
		val success: Boolean? = null,
		@Json(name = "orders")
		val orders: List<OrderDto>? = null,
		@Json(name = "hasNext")
		val hasNext: Boolean? = null,
		@Json(name = "hasPrevious")
		val hasPrevious: Boolean? = null,
		@Json(name = "totalItems")
		val totalItems: Int? = null,
		@Json(name = "totalPages")
		val totalPages: Int? = null,
		@Json(name = "requestedAt")
		val requestedAt: Date? = null
	)

	class Adapter {
		@FromJson
		@Throws(RemoteErrorException::class)
		fun fromJson(raw: Raw): OrdersRes {
			// An absent error counts as success even if success is false or missing.
			return if (raw.success == true || raw.error == null) {
				// requireNotNull throws IllegalArgumentException, not RemoteErrorException, when
				// orders or any paging field is missing.
				OrdersRes(
					orders = requireNotNull(raw.orders),
					hasNext = requireNotNull(raw.hasNext),
					hasPrevious = requireNotNull(raw.hasPrevious),
					totalItems = requireNotNull(raw.totalItems),
					totalPages = requireNotNull(raw.totalPages),
					requestedAt = raw.requestedAt
				)
			} else {
				throw RemoteErrorException(raw.error)
			}
		}
	}
}
