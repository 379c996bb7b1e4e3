/*
 * Reads the weather extra-charge policy response: Moshi fills Raw from the JSON, then
 * Adapter.fromJson either throws RemoteErrorException or wraps the policy.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.WeatherExtraChargePolicyDto

data class GetWeatherExtraChargePolicyRes(
    val policy: WeatherExtraChargePolicyDto
) {

    internal data class Raw(
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "weatherExtraChargePolicy") val policy: WeatherExtraChargePolicyDto? = null
    )

    internal class Adapter {
        // A missing policy is treated as an error as well.
        @FromJson
        fun fromJson(raw: Raw): GetWeatherExtraChargePolicyRes {
            // && binds tighter than ||, so this throws when an error is reported with success not
            // true, or whenever policy is absent; in the second case, for example success true
            // with no policy, raw.error may be null.
            if (raw.success != true && raw.error != null || raw.policy == null) {
                throw RemoteErrorException(raw.error)
            }

            return GetWeatherExtraChargePolicyRes(raw.policy)
        }
    }
}
