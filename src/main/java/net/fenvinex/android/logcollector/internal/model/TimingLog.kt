/*
 * Carries one timing record; timingValue is a non-null Long, while the other fields may be null.
 */
package net.fenvinex.android.logcollector.internal.model

import com.squareup.moshi.Json

/**
 * The type field defaults to the "timing" tag.
 */
data class TimingLog(
  @Json(name = "timingCategory") val timingCategory: String?,
  @Json(name = "timingVar") val timingVar: String?,
  @Json(name = "timingValue") val timingValue: Long,
  @Json(name = "timingLabel") val timingLabel: String?,
  @Json(name = "type") val type: String? = LogType.TIMING.type
)
