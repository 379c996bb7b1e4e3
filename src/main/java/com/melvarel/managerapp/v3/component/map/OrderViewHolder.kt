/*
 * Renders one order row. bindOrder fills the origin-to-destination line, a status badge and a
 * shared-or-managed label, then calls onVisible to show the minutes left until the order's next
 * deadline. onVisible reads only the stored order, so as a VisibilityListener callback it can
 * refresh the time without rebinding. Clicks go through a debounced listener and reach the handler
 * with the order bound at that moment.
 */
package com.melvarel.managerapp.v3.component.map

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemMapAgentOrderBinding
import com.melvarel.managerapp.R
import app.ui.AddressFormatter
import app.settings.AddressFormat
import app.ui.component.DebouncedClickListener
import net.fenvinex.android.lastmile.common.base.RecyclerViewVisibilityPoller
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import java.util.Date

class OrderViewHolder(
    private val binding: ListItemMapAgentOrderBinding,
    private val actionHandler: ItemActionHandler
) : RecyclerView.ViewHolder(binding.root), RecyclerViewVisibilityPoller.VisibilityListener {

    interface ItemActionHandler {
        fun onOrderSelected(order: OrderDto)
    }

    /**
     * Set by bindOrder; while it is null, both the click listener and onVisible do nothing.
     */
    private var order: OrderDto? = null

    init {
        binding.root.setOnClickListener(
            DebouncedClickListener {
                order?.run { actionHandler.onOrderSelected(this) }
                true
            }
        )
    }

    override fun onVisible() {
        order?.run {
            // Assigned orders count down to the adjusted pickup time if one exists, otherwise to
            // the initial requested pickup. Picked-up and return orders count down to expectedAt,
            // and every other status shows a dash.
            val remainMinute = when (status) {
                OrderStatusDto.ASSIGNED -> lastPickUpAdjustment?.requestedPickupAt ?: initialRequestedPickUpAt
                OrderStatusDto.PICKED_UP,
                OrderStatusDto.RETURN -> expectedAt
                else -> null
            }?.let {
                ((it.time - Date().time) / (60 * 1000)).coerceAtLeast(-99).toInt()
            }
            // Integer division truncates, so a target 10.5 minutes ahead shows 10, and a target
            // 200 minutes in the past is clamped to -99.
            binding.remainTimeText.text = remainMinute?.let {
                "$it${binding.root.context.getString(R.string.minute)}"
            } ?: "-"
            // Three minutes or less, including any overdue value, uses the theme's highlight
            // colour. The else branch resets the colour so a recycled row does not keep the
            // highlight.
            if (remainMinute != null && remainMinute <= 3) {
                binding.remainTimeText.setTextColor(
                    TypedValue().apply {
                        binding.remainTimeText.context.theme.resolveAttribute(R.attr.remainTimeHighlight, this, true)
                    }.data
                )
            } else {
                binding.remainTimeText.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.manager_tundora)
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindOrder(item: OrderDto, currentManagerId: Long) {
        order = item
        val origin = item.origin
        val originText =
            if (!TextUtils.isEmpty(origin.companyName)) {
                origin.companyName
            } else {
                origin.address.eupMyunDong
            }

        binding.descText.text =
            "$originText > ${AddressFormatter.formatFullAddress(item.dest.address, AddressFormat.OLD)}"
        when (item.status) {
            OrderStatusDto.ASSIGNED -> {
                binding.badgeView.visibility = View.VISIBLE
                binding.badgeView.setImageResource(R.drawable.badge_assign)
            }
            OrderStatusDto.PICKED_UP -> {
                binding.badgeView.visibility = View.VISIBLE
                binding.badgeView.setImageResource(R.drawable.badge_pickup)
            }
            OrderStatusDto.RETURN -> {
                binding.badgeView.visibility = View.VISIBLE
                binding.badgeView.setImageResource(R.drawable.badge_return)
            }
            else -> {
                // Hiding the badge for other statuses clears an image left over from a previous
                // order in a recycled row.
                binding.badgeView.visibility = View.GONE
            }
        }

        binding.orderTypeText.setText(
            if (item.monitoringPartnerId != currentManagerId) {
                R.string.monitoring_map_shared
            } else {
                R.string.monitoring_map_managed
            }
        )
        onVisible()
    }

    companion object {
        fun create(inflater: LayoutInflater, parentView: ViewGroup, actionHandler: ItemActionHandler):
            OrderViewHolder {
            val view =
                ListItemMapAgentOrderBinding.inflate(inflater, parentView, false)
            return OrderViewHolder(view, actionHandler)
        }
    }
}
