package net.fenvinex.android.logcollector.internal.model

import g.d.a.FieldName

data class ScreenLog(
  @FieldName(name = "screenName") val screenName: String?,
  @FieldName(name = "appName") val appName: String?,
  @FieldName(name = "appId") val appId: String?,
  @FieldName(name = "appVersion") val appVersion: String?,
  @FieldName(name = "appInstallerId") val appInstallerId: String?,
  @FieldName(name = "viewPortSize") val viewPortSize: String?,
  @FieldName(name = "screenResolution") val screenResolution: String?,
  @FieldName(name = "language") val language: String?,
  @FieldName(name = "custom") val custom: String?,
  @FieldName(name = "type") val type: String? = LogType.SCREEN.type
)
