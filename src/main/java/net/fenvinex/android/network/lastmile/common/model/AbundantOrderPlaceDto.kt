/*
 * Serializable point given by latitude and longitude, with an optional PlaceLevelDto level that
 * may be null, all mapped by Moshi.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class AbundantOrderPlaceDto(
        @Json(name = "latitude")
        val latitude: Double,
        @Json(name = "longitude")
        val longitude: Double,
        @Json(name = "level")
        val level: PlaceLevelDto?
) : Serializable
