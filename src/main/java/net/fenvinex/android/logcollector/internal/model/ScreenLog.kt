/*
 * Carries one screen record: the screen name plus app and display details such as version,
 * installer, viewport size, resolution and language.
 */
package net.fenvinex.android.logcollector.internal.model

import com.squareup.moshi.Json

/**
 * Every field is a nullable String; type defaults to the "screen" tag.
 */
data class ScreenLog(
  @Json(name = "screenName") val screenName: String?,
  @Json(name = "appName") val appName: String?,
  @Json(name = "appId") val appId: String?,
  @Json(name = "appVersion") val appVersion: String?,
  @Json(name = "appInstallerId") val appInstallerId: String?,
  @Json(name = "viewPortSize") val viewPortSize: String?,
  @Json(name = "screenResolution") val screenResolution: String?,
  @Json(name = "language") val language: String?,
  @Json(name = "custom") val custom: String?,
  @Json(name = "type") val type: String? = LogType.SCREEN.type
)
