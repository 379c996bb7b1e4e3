/*
 * Holds a start and an end Date read from JSON, both nullable, and is Serializable for Java object
 * serialization.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Date

data class WorkHourDto(
    @Json(name = "startedAt") val startedAt: Date?,
    @Json(name = "endedAt") val endedAt: Date?
) : Serializable
