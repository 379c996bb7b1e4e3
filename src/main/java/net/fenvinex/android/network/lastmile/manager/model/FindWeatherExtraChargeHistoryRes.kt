/*
 * Turns a paged history response into FindWeatherExtraChargeHistoryRes in two steps. Moshi first
 * parses the JSON into Raw, and then the Adapter's @FromJson method checks the error flags and
 * builds the strict type. The Adapter must be registered with Moshi for this conversion to run.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.WeatherExtraChargeDto

data class FindWeatherExtraChargeHistoryRes(val items:List<WeatherExtraChargeDto>?,
                                            val hasNext:Boolean,
                                            val hasPrevious:Boolean,
                                            val totalItems:Int,
                                            val totalPages:Int){

    /**
     * Mirrors the wire shape with every field optional, so a missing key parses as null and the
     * Adapter can still inspect it.
     */
    data class Raw(
        @Json(name = "weatherExtraCharges") val items: List<WeatherExtraChargeDto>? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "hasNext") val hasNext: Boolean? = null,
        @Json(name = "hasPrevious") val hasPrevious: Boolean? = null,
        @Json(name = "totalItems") val totalItems: Int? = null,
        @Json(name = "totalPages") val totalPages: Int? = null
    )

    class Adapter {
        /**
         * Throws RemoteErrorException only when success is not true and error is present. Success
         * false with no error still builds. A missing payload field then makes requireNotNull
         * throw IllegalArgumentException.
         */
        @FromJson
        fun fromJson(raw: Raw) = if (raw.success != true && raw.error != null) throw RemoteErrorException(raw.error)
         else FindWeatherExtraChargeHistoryRes(
            items = requireNotNull(raw.items),
            hasNext = requireNotNull(raw.hasNext),
            hasPrevious = requireNotNull(raw.hasPrevious),
            totalItems = requireNotNull(raw.totalItems),
            totalPages = requireNotNull(raw.totalPages)
        )
    }

}
