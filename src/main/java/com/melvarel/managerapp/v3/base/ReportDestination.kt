/*
 * Analytics events for report screens under one category, all singleton objects: two record which
 * report view was tapped, and three record a period choice.
 */
package com.melvarel.managerapp.v3.base

import android.os.Bundle
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.architecture.core.Analytics

sealed class ReportDestination(
  action: String,
  label: String? = null,
  value: String? = null,
  extras: Bundle? = null
) : Analytics.Event(
  category = "정산내역조회",
  action = action,
  label = label,
  value,
  extras = extras
) {

  @Parcelize
  object SummaryReport : ReportDestination(action = "내용요약보기", label = "클릭")

  @Parcelize
  object DriverReport : ReportDestination(action = "기사별보기", label = "클릭")

  /**
   * The three period events share action and label and differ only in value, so the chosen period
   * is read from value.
   */
  @Parcelize
  object ReportPeriodYesterday : ReportDestination(action = "기간설정", label = "클릭", value = "어제")

  @Parcelize
  object ReportPeriodWeek : ReportDestination(action = "기간설정", label = "클릭", value = "일주일")

  @Parcelize
  object ReportPeriodMonth : ReportDestination(action = "기간설정", label = "클릭", value = "한달")
}
