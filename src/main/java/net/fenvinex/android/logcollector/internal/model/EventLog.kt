/*
 * Carries one event record for Moshi JSON mapping; its type field defaults to the "event" tag.
 */
package net.fenvinex.android.logcollector.internal.model

import com.squareup.moshi.Json

/**
 * All fields are nullable, including the numeric eventValue.
 */
data class EventLog(
  @Json(name = "eventCategory") val eventCategory: String?,
  @Json(name = "eventAction") val eventAction: String?,
  @Json(name = "eventLabel") val eventLabel: String?,
  @Json(name = "eventValue") val eventValue: Long?,
  @Json(name = "pageTitle") val pageTitle: String?,
  @Json(name = "custom") val custom: String?,
  @Json(name = "type") val type: String? = LogType.EVENT.type
)
