/*
 * Carries one page-view record with title, location, page and ref strings, all nullable.
 */
package net.fenvinex.android.logcollector.internal.model

import com.squareup.moshi.Json

/**
 * The type field defaults to the "pageview" tag.
 */
data class PageViewLog(
  @Json(name = "title") val title: String?,
  @Json(name = "location") val location: String?,
  @Json(name = "page") val page: String?,
  @Json(name = "ref") val ref: String?,
  @Json(name = "custom") val custom: String?,
  @Json(name = "type") val type: String? = LogType.PAGEVIEW.type
)
