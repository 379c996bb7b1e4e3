package net.fenvinex.android.logcollector.internal.model

import g.d.a.FieldName

data class ExceptionLog(
  @FieldName(name = "exDescription") val exDescription: String?,
  @FieldName(name = "exFatal") val exFatal: Boolean,
  @FieldName(name = "custom") val custom: String?,
  @FieldName(name = "type") val type: String? = LogType.EXCEPTION.type
)
