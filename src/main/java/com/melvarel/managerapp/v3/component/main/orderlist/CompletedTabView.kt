/*
 * Shows the canceled and delivered order counts in the completed tab's layout, formatting each
 * count with CountFormatter and showing a dash when the count is null.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import android.view.LayoutInflater
import android.view.ViewGroup
import app.text.CountFormatter
import app.ui.binding.TabItemCompletedBinding

class CompletedTabView(val binding: TabItemCompletedBinding) {

    fun bindCanceledCount(count: Int?) {
        binding.canceledCountText.text = if (count != null) CountFormatter.instance.formatCount(count) else "-"
    }

    fun bindDeliveredCount(count: Int?) {
        binding.deliveredCountText.text = if (count != null) CountFormatter.instance.formatCount(count) else "-"
    }

    companion object Factory {
        /**
         * Inflates without attaching to group, so the caller decides where the view is added.
         */
        fun create(inflater: LayoutInflater, group: ViewGroup?): CompletedTabView {
            val binding = TabItemCompletedBinding.inflate(inflater, group, false)
            return CompletedTabView(binding)
        }
    }
}
