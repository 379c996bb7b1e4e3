/*
 * Renders one weather extra-charge row in a RecyclerView. It shows the amount with the won suffix
 * and the start time and user. When the charge was disabled, it also shows the end time, end user
 * and elapsed hours:minutes. Every end-related view is set in both branches, so a recycled holder
 * never keeps a previous row's end values. Factory inflates the row layout without attaching it,
 * leaving attachment to the RecyclerView.
 */
package com.melvarel.managerapp.v3.component.weathercharge.result

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.text.DateFormatter
import app.ui.binding.WeatherChargeResultBinding
import com.melvarel.managerapp.R
import net.fenvinex.android.network.lastmile.common.model.WeatherExtraChargeDto

class WeatherChargeViewHolder(private val binding: WeatherChargeResultBinding)
    : RecyclerView.ViewHolder(binding.root) {
    @SuppressLint("SetTextI18n")
    fun bind(item: WeatherExtraChargeDto) {
        // %,.0f groups thousands and rounds off decimals, so 12500.4 shows as 12,500 followed by
        // the won string.
        binding.amount.text = "%,.0f%s".format(item.charge.amount, binding.root.context.getString(R.string.won))
        if (item.disabledAt != null) {
            // whole minutes between enabling and disabling, shown as hours:minutes
            val elapsedMinutes = requireNotNull(item.disabledAt).time / 60000 - item.enabledAt.time / 60000
            // For example, 125 elapsed minutes gives hours 2 and minutes 5, shown as 02:05. Hours
            // is not capped at 24, so long spans show as 30:00 and so on.
            val hours = elapsedMinutes / 60
            val minutes = elapsedMinutes % 60
            binding.interval.text = "%02d:%02d".format(hours, minutes)
            binding.endTime.text = item.disabledAt?.let { DateFormatter.format(it, "yyyy-MM-dd HH:mm") }
            binding.endUserName.text = item.disabledBy?.name
            binding.endTimeFrame.visibility = View.VISIBLE
        }
        else {
            binding.interval.text = "-"
            binding.endTime.text = null
            binding.endUserName.text = null
            binding.endTimeFrame.visibility = View.GONE
        }
        binding.startTime.text = item.enabledAt.let { DateFormatter.format(it, "yyyy-MM-dd HH:mm") }
        binding.startUserName.text = item.enabledBy.name
    }

    companion object Factory {
        fun create(inflater: LayoutInflater, parentView: ViewGroup): WeatherChargeViewHolder {
            val binding = WeatherChargeResultBinding.inflate(inflater, parentView, false)
            return WeatherChargeViewHolder(binding)
        }
    }
}
