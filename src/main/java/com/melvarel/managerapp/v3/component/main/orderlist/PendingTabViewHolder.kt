/*
 * Wraps the pending-tab view binding and fills in its submitted-order count text. Instances come
 * from inflate, which builds the binding against a parent without attaching it.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import android.view.LayoutInflater
import android.view.ViewGroup
import app.text.CountFormatter
import app.ui.binding.TabItemPendingBinding

class PendingTabViewHolder(val binding: TabItemPendingBinding) {

    fun bindSubmittedCount(count: Int?) {
        if (count != null) {
            binding.submittedCountText.text = CountFormatter.instance.formatCount(count)
        } else {
            // A null count shows a dash rather than a formatted number.
            binding.submittedCountText.text = "-"
        }
    }

    companion object {

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): PendingTabViewHolder =
            PendingTabViewHolder(TabItemPendingBinding.inflate(inflater, parent, false))
    }
}
