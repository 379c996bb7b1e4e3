/*
 * Analytics events for one list screen: the sealed base fixes one category for every subclass and
 * forwards the remaining fields unchanged to Analytics.Event.
 */
package com.melvarel.managerapp.v3.base

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.architecture.core.Analytics

sealed class AssignedListDestination(
  action: String,
  label: String? = null,
  value: String? = null,
  extras: Bundle? = null
) : Analytics.Event(
  category = "배정오더목록",
  action = action,
  label = label,
  value,
  extras = extras
) {

  /**
   * Each tapped order is its own instance, and its id goes into extras as a string under
   * "orderId".
   */
  @Parcelize
  class AssignedOrderDestination(
    private val orderId: Long
  ) : AssignedListDestination(
    action = "오더",
    label = "클릭",
    extras = bundleOf(
      "orderId" to orderId.toString()
    )
  )
}
