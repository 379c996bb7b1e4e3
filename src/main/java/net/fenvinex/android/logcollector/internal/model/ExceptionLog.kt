/*
 * Carries one exception record whose type field defaults to the "exception" tag.
 */
package net.fenvinex.android.logcollector.internal.model

import com.squareup.moshi.Json

data class ExceptionLog @JvmOverloads constructor(
  @Json(name = "exDescription") val exDescription: String?,
  @Json(name = "exFatal") val exFatal: Boolean,
  @Json(name = "custom") val custom: String?,
  @Json(name = "type") val type: String? = LogType.EXCEPTION.type
)
