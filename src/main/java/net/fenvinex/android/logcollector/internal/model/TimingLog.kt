package net.fenvinex.android.logcollector.internal.model

import g.d.a.FieldName

data class TimingLog(
  @FieldName(name = "timingCategory") val timingCategory: String?,
  @FieldName(name = "timingVar") val timingVar: String?,
  @FieldName(name = "timingValue") val timingValue: Long,
  @FieldName(name = "timingLabel") val timingLabel: String?,
  @FieldName(name = "type") val type: String? = LogType.TIMING.type
)
