/*
 * Analytics events for connection-status notices, all sharing one category, with the base passing
 * its fields on to Analytics.Event.
 */
package com.melvarel.managerapp.v3.base

import android.os.Bundle
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.architecture.core.Analytics

sealed class ConnectionStatusDestination(
  action: String,
  label: String? = null,
  value: String? = null,
  extras: Bundle? = null
) : Analytics.Event(
  category = "연결상태알림",
  action = action,
  label = label,
  value,
  extras = extras
) {

  /**
   * These are singleton objects with no value or extras, so every send of one reports identical
   * fields.
   */
  @Parcelize
  object ConnectionStatusRetry : ConnectionStatusDestination(
    action = "재시도",
    label = "클릭"
  )

  @Parcelize
  object ConnectionStatusOffline : ConnectionStatusDestination(
    action = "오프라인",
    label = "노출"
  )
}
