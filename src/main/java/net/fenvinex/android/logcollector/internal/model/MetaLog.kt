package net.fenvinex.android.logcollector.internal.model

import g.d.a.FieldName

data class MetaLog(
  @FieldName(name = "type") val type: String?,
  @FieldName(name = "content") val content: Any?
)
