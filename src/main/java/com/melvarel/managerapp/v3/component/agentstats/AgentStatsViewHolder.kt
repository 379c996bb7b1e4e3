/*
 * Shows one agent's stats as a RecyclerView row. Factory.create inflates the entry layout without
 * attaching it to the parent, and bind fills the name, number, status, delivered count and mcash
 * amounts from the entry's DTO. String lookups go through a StringProvider delegated to the row
 * view's context.
 */
package com.melvarel.managerapp.v3.component.agentstats

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AgentStatsEntryBinding
import com.melvarel.managerapp.R
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.EmploymentStatusDto

class AgentStatsViewHolder(
    private val binding: AgentStatsEntryBinding
): RecyclerView.ViewHolder(binding.root),
    StringProvider by StringProvider.createStringProvider(binding.root.context) {

    @SuppressLint("SetTextI18n")
    fun bind(entry: AgentStatsItem.Entry) {
        val dto = entry.entry

        binding.agentNameText.text = dto.agent.user.name
        binding.agentNumberText.text = dto.agent.agentNumber

        // Any status other than these three maps to null, so the status text is set to null and a
        // recycled row keeps no old status.
        val statusStringId = when (dto.agent.status) {
            AgentStatusDto.ON_DUTY -> R.string.agent_status_on_duty
            AgentStatusDto.REJECTING_ORDERS -> R.string.agent_status_rejecting_orders
            AgentStatusDto.OFF_DUTY -> R.string.agent_status_off_duty
            else -> null
        }

        binding.agentStatusText.text = statusStringId?.let(this::getString)

        // A missing count shows as 0, and %,d adds grouping separators in the default locale, so
        // 12345 becomes 12,345 in English.
        binding.deliveredCountText.text = "%,d".format(dto.completedOrderCount?: 0)
        val mcashAmount = dto.mcashAmount?.run {
            amount
        }?: 0.0
        // The amount is rounded to whole units with grouping, so 1234.6 becomes 1,235, and the won
        // string is then appended.
        binding.mcashAmountText.text = "%,.0f".format(mcashAmount) + getString(R.string.won)

        val mcashPendingAmount = dto.mcashSendPendingAmount?.run { amount } ?: 0.0
        binding.mcashPendingAmountText.text = getFormattedString(R.string.agent_stats_pending_amount, mcashPendingAmount)
        // Zero or missing pending amounts hide this line, so it shows only for positive amounts.
        binding.mcashPendingAmountText.visibility =
            if (mcashPendingAmount > 0) View.VISIBLE
            else View.GONE
        // Agents who are not employed are shown dimmed
        binding.entryFrame.alpha = if (dto.agent.employmentStatus == EmploymentStatusDto.EMPLOYED) 1f else 0.4f
    }

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): AgentStatsViewHolder {
            val binding = AgentStatsEntryBinding.inflate(inflater, parent, false)
            return AgentStatsViewHolder(binding)
        }
    }

}
