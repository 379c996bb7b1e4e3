package net.fenvinex.android.logcollector.internal.model

import g.d.a.FieldName

data class EventLog(
  @FieldName(name = "eventCategory") val eventCategory: String?,
  @FieldName(name = "eventAction") val eventAction: String?,
  @FieldName(name = "eventLabel") val eventLabel: String?,
  @FieldName(name = "eventValue") val eventValue: Long?,
  @FieldName(name = "pageTitle") val pageTitle: String?,
  @FieldName(name = "custom") val custom: String?,
  @FieldName(name = "type") val type: String? = LogType.EVENT.type
)
