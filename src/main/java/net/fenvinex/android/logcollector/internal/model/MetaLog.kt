/*
 * Pairs a type string with untyped content; here type has no default.
 */
package net.fenvinex.android.logcollector.internal.model

import com.squareup.moshi.Json

data class MetaLog(
  @Json(name = "type") val type: String?,
  @Json(name = "content") val content: Any?
)
