/*
 * Serializable Moshi record of one scheduled work interval whose start and end dates may each be
 * null.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Date

data class AgentWorkScheduleIntervalDto(
        @Json(name = "scheduledFrom") val scheduledFrom: Date?,
        @Json(name = "scheduledTo") val scheduledTo: Date?
) : Serializable
