/*
 * Cargo type and free-text description read from JSON; either may be null.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class CargoInfoDto(
        @Json(name = "cargoType") val cargoType: CargoTypeDto?,
        @Json(name = "description") val description: String?
) : Serializable
