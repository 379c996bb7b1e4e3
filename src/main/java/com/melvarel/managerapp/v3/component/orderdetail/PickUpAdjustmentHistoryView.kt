/*
 * Shows a vertical list of pickup adjustment rows, one inflated item per entry, each with an
 * applicant icon and two times. setItems keeps a holder list parallel to the child views: it
 * rebinds existing rows and adds or removes only the difference. The holder list and the children
 * must therefore stay in the same order and count.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.binding.ListItemOrderDetailPickupAdjustHistoryBinding
import com.melvarel.managerapp.R
import java.text.SimpleDateFormat
import java.util.Locale
import net.fenvinex.android.network.lastmile.common.model.OrderPickupAdjustmentDto
import net.fenvinex.android.network.lastmile.common.model.PickupAdjustmentApplicantTypeDto

class PickUpAdjustmentHistoryView(context: Context, attr: AttributeSet?) : LinearLayout(context, attr) {
    init {
        orientation = VERTICAL
    }

    private class AdjustmentViewHolder(inflater: LayoutInflater, parent: ViewGroup) {
        /**
         * Formats as the AM/PM marker followed by a 12-hour time, e.g. "PM 03:05" in an English
         * locale.
         */
        private val dateFormat = SimpleDateFormat("a hh:mm", Locale.getDefault())

        val binding: ListItemOrderDetailPickupAdjustHistoryBinding = ListItemOrderDetailPickupAdjustHistoryBinding.inflate(inflater, parent, false)

        fun bind(item: OrderPickupAdjustmentDto) {
            // A null applicant type falls back to the store icon.
            val iconAttr = when (item.applicantType) {
                PickupAdjustmentApplicantTypeDto.AGENT -> R.attr.orderDetailPickUpAdjustHistoryAgentIcon
                PickupAdjustmentApplicantTypeDto.STORE, null -> R.attr.orderDetailPickUpAdjustHistoryStoreIcon
            }

            val context = binding.root.context
            val array = context.theme.obtainStyledAttributes(intArrayOf(iconAttr))
            val resId = array.getResourceId(0, 0)
            val drawable = resId.let { res ->
                ContextCompat.getDrawable(context, res)
            }
            // The typed array is recycled only after the resource id has been read from it.
            array.recycle()

            binding.applicantTypeIcon.setImageDrawable(drawable)
            binding.adjustedPickUpText.text = dateFormat.format(item.requestedPickupAt)
            binding.adjustedPickUpUpdatedAtText.text = dateFormat.format(item.createdAt)
        }
    }

    private val itemViewHolders = mutableListOf<AdjustmentViewHolder>()
    private val layoutInflater by lazy { LayoutInflater.from(context) }

    fun setItems(items: List<OrderPickupAdjustmentDto>) {
        val fromSize = itemViewHolders.size
        val toSize = items.size
        // Example: 3 rows and 5 items rebinds rows 0-2 and then adds two new rows; 5 rows and 2
        // items rebinds rows 0-1 and removes three.
        if (toSize > fromSize) {
            itemViewHolders.forEachIndexed { i: Int, holder: AdjustmentViewHolder -> holder.bind(items[i]) }
            for (idx in fromSize until toSize) {
                val holder = AdjustmentViewHolder(layoutInflater, this).apply {
                    bind(items[idx])
                }
                this.itemViewHolders.add(holder)
                this.addView(holder.binding.root)
            }
        } else {
            items.forEachIndexed { i: Int, item: OrderPickupAdjustmentDto -> itemViewHolders[i].bind(item) }
            for (idx in toSize until fromSize) {
                // Always removes at toSize, because each removal shifts the later holders down;
                // equal sizes leave this loop empty.
                val holder = this.itemViewHolders.removeAt(toSize)
                this.removeView(holder.binding.root)
            }
        }
    }
}
