/*
 * Turns the raw order-count JSON envelope into a result that holds only the count. Moshi first
 * parses the JSON into Raw, then hands it to Adapter.fromJson, which either returns the count or
 * throws RemoteErrorException.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.OrderCountDto

data class GetOrderCountRes(
    val orderCount: OrderCountDto?
) {
    data class Raw(
        @Json(name = "orderCount") val orderCount: OrderCountDto? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): GetOrderCountRes {
            // Because && binds tighter than ||, a null orderCount throws even when success is
            // true, and then raw.error may be null.
            if (raw.success != true && raw.error != null ||
                raw.orderCount == null
            ) {
                throw RemoteErrorException(raw.error)
            }
            return GetOrderCountRes(raw.orderCount)
        }
    }
}
