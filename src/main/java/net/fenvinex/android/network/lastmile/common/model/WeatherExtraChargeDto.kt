/*
 * A weather extra charge: the amount and the time and user that enabled it are required, while the
 * disabling time and user may be null.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Date

data class WeatherExtraChargeDto(
        @Json(name = "charge") val charge: MoneyDto,
        @Json(name = "enabledAt") val enabledAt: Date,
        @Json(name = "disabledAt") val disabledAt: Date?,
        @Json(name = "enabledBy") val enabledBy: UserDto,
        @Json(name = "disabledBy") val disabledBy: UserDto?
) : Serializable
