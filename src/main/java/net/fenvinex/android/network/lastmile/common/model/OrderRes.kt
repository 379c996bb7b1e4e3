/*
 * Moshi parses the response into Raw, then Adapter's @FromJson method turns it into OrderRes,
 * keeping only the order or throwing RemoteErrorException with the error payload.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import app.network.api.RemoteErrorException

data class OrderRes(
	val order: OrderDto?
) {
	data class Raw(
		@Json(name = "success")
		val success: Boolean? = null,
		@Json(name = "order")
		val order: OrderDto? = null,
		@Json(name = "error")
		val error: ErrorDto? = null
	)

	class Adapter {
		@FromJson
		@Throws(RemoteErrorException::class)
		fun fromJson(raw: Raw): OrderRes {
			// A missing order throws even when success is true, and the exception may then carry a
			// null error.
			return if ((raw.success == true || raw.error == null) && raw.order != null) {
				OrderRes(
					order = raw.order
				)
			} else {
				throw RemoteErrorException(raw.error)
			}
		}
	}
}
