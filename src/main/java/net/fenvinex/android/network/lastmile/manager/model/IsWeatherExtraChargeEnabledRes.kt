/*
 * Reads whether the weather extra charge is on: Moshi fills Raw, then Adapter.fromJson throws
 * RemoteErrorException or returns the flag.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class IsWeatherExtraChargeEnabledRes(
    val enabled: Boolean
) {

    internal data class Raw(
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "enabled") val enabled: Boolean? = null
    )

    internal class Adapter {
        // A missing flag is treated as an error as well.
        @FromJson
        fun fromJson(raw: Raw): IsWeatherExtraChargeEnabledRes {
            // This uses the same precedence as the policy check: a missing enabled field throws
            // even when success is true, passing a null error, while false is still returned as a
            // valid answer.
            if (raw.success != true && raw.error != null || raw.enabled == null) {
                throw RemoteErrorException(raw.error)
            }

            return IsWeatherExtraChargeEnabledRes(raw.enabled)
        }
    }
}
