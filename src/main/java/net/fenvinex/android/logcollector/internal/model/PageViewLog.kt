package net.fenvinex.android.logcollector.internal.model

import g.d.a.FieldName

data class PageViewLog(
  @FieldName(name = "title") val title: String?,
  @FieldName(name = "location") val location: String?,
  @FieldName(name = "page") val page: String?,
  @FieldName(name = "ref") val ref: String?,
  @FieldName(name = "custom") val custom: String?,
  @FieldName(name = "type") val type: String? = LogType.PAGEVIEW.type
)
