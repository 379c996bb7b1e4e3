/*
 * Wraps the view binding for the in-progress tab and fills its assigned and picked-up count
 * labels, showing a formatted number when a count is given and "-" when it is null.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import android.view.LayoutInflater
import android.view.ViewGroup
import app.text.CountFormatter
import app.ui.binding.TabItemInProgressBinding

class InProgressTabHolder(val binding: TabItemInProgressBinding) {
    companion object Factory {
        /**
         * Passes false as the attach flag, so the view is inflated with the group's layout params
         * but not added to the group; the caller adds it.
         */
        fun create(inflater: LayoutInflater, group: ViewGroup?): InProgressTabHolder {
            return InProgressTabHolder(TabItemInProgressBinding.inflate(inflater, group, false))
        }
    }

    fun setAssignedCount(count: Int?) {
        binding.assignedCountText.text = count?.let { CountFormatter.instance.formatCount(it) } ?: "-"
    }

    fun setPickedUpCount(count: Int?) {
        binding.pickedUpCountText.text = count?.let { CountFormatter.instance.formatCount(it) } ?: "-"
    }
}
