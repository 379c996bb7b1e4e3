/*
 * Shows the filter header row of the history list: the current period label, markers for status or
 * category filters that differ from the defaults, and the sort order. Views are driven by
 * assigning item, which rebinds only when the new value differs. The two buttons set up in init
 * read item at click time and report the requested change to FilterActionHandler. The caller must
 * then assign a new item for the views to update.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.McashHistoryFilterItemBinding
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryFilter.McashFilterPeriod
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryFilter.McashFilterPeriod.ManualPeriod
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryFilter.McashFilterPeriod.OneMonthPeriod
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryFilter.McashFilterPeriod.OneWeekPeriod
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryFilter.McashFilterPeriod.ThreeMonthPeriod
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryItem.Filter
import app.ui.component.DebouncedClickListener
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto.NEWEST_FIRST
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto.OLDEST_FIRST

class McashHistoryFilterViewHolder(
    val binding: McashHistoryFilterItemBinding,
    private val actionHandler: FilterActionHandler
) : RecyclerView.ViewHolder(binding.root),
    StringProvider by StringProvider.createStringProvider(binding.root.context) {

    interface FilterActionHandler {
        fun onSortChanged(sortBy: McashSortByDto)
        fun onFilterChanged(filter: McashHistoryFilter)
    }

    /**
     * Assigning null stores null but leaves the views showing the last bound filter; a value equal
     * to the current one skips rebinding.
     */
    var item: Filter? = null
        set(value) {
            if (field != value) {
                field = value

                value?.let(::bind)
            }
        }

    init {
        binding.showFilterButton.setOnClickListener(
            DebouncedClickListener {
                // Reports the current filter unchanged. The lambda yields true only when an item
                // with a filter has been set, and false before the first assignment.
                item?.filter?.let { actionHandler.onFilterChanged(it) } != null
            })

        binding.sortByButton.setOnClickListener(
            DebouncedClickListener {
                // Requests the opposite order; for example, NEWEST_FIRST is sent as OLDEST_FIRST.
                // The button text changes only after a new item is assigned.
                item?.sortBy?.let {
                    actionHandler.onSortChanged(
                        when (it) {
                            NEWEST_FIRST -> OLDEST_FIRST
                            OLDEST_FIRST -> NEWEST_FIRST
                        }
                    )
                } != null
            }
        )
    }

    private fun bind(item: Filter) {
        val filter = item.filter

        binding.monthFilterText.text = getString(periodTextId(filter.period))

        // Each marker shows when its set differs from the default set, so any non-default
        // selection turns it on.
        binding.statusFilterOnText.isVisible = filter.entryStatuses != McashHistoryFilter.defaultEntryStatuses
        binding.typeFilterOnText.isVisible = filter.entryMainCategories != McashHistoryFilter.defaultMainCategories

        binding.sortByButton.setText(
            when (item.sortBy) {
                NEWEST_FIRST -> R.string.mcash_history_order_date_desc
                OLDEST_FIRST -> R.string.mcash_history_order_date_asc
            }
        )
    }

    /**
     * This when is an expression with no else, so every period subtype must be mapped here for the
     * code to compile.
     */
    private fun periodTextId(period: McashFilterPeriod) = when (period) {
        is OneWeekPeriod -> R.string.mcash_history_filter_dialog_period_one_week
        is OneMonthPeriod -> R.string.mcash_history_filter_dialog_period_one_month
        is ThreeMonthPeriod -> R.string.mcash_history_filter_dialog_period_three_months
        is ManualPeriod -> R.string.mcash_history_filter_dialog_period_manual
    }

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup, actionHandler: FilterActionHandler) =
            McashHistoryFilterViewHolder(
                McashHistoryFilterItemBinding.inflate(inflater, parent, false),
                actionHandler
            )
    }
}
