/*
 * Whether a weather extra charge is allowed, with an optional charge amount.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class WeatherExtraChargePolicyDto(
        @Json(name = "isAllowed") val isAllowed: Boolean,
        @Json(name = "charge") val charge: MoneyDto?
) : Serializable
