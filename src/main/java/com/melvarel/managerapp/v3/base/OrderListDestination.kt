/*
 * Analytics events for another order list screen, shaped like AssignedListDestination but
 * reporting under their own category.
 */
package com.melvarel.managerapp.v3.base

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.architecture.core.Analytics

sealed class OrderListDestination(
  action: String,
  label: String? = null,
  value: String? = null,
  extras: Bundle? = null
) : Analytics.Event(
  category = "완료오더목록",
  action = action,
  label = label,
  value,
  extras = extras
) {

  /**
   * There is one instance per tapped order, and the id travels in extras as a string keyed
   * "orderId".
   */
  @Parcelize
  class OrderDestination(
    private val orderId: Long
  ) : OrderListDestination(
    action = "오더",
    label = "클릭",
    extras = bundleOf(
      "orderId" to orderId.toString()
    )
  )
}
