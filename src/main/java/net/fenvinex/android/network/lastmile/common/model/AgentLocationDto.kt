/*
 * Serializable Moshi record of a latitude and longitude pair, with a nullable collection time and
 * a required expired flag.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Date

data class AgentLocationDto(
        @Json(name = "latitude") val latitude: Double,
        @Json(name = "longitude") val longitude: Double,
        @Json(name = "collectedAt") val collectedAt: Date?,
        @Json(name = "expired") val expired: Boolean
) : Serializable
