/*
 * Turns the raw overload and delivery guide JSON envelope into a result that holds only the guide
 * string. Moshi parses Raw, and Adapter.fromJson checks it.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class GetOrderOverloadAndDeliveryGuideRes(
    val overloadAndDeliveryGuide: String?
) {
    data class Raw(
        @Json(name = "overloadAndDeliveryGuides") val overloadAndDeliveryGuides: String?,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): GetOrderOverloadAndDeliveryGuideRes {
            // The code throws only when success is not true and an error is present. With success
            // null and no error, a null guide is still returned.
            if (raw.success != true && raw.error != null) {
                throw RemoteErrorException(raw.error)
            }
            // The plural JSON field is copied into the singular property unchanged.
            return GetOrderOverloadAndDeliveryGuideRes(
                raw.overloadAndDeliveryGuides
            )
        }
    }
}
