/*
 * A RecyclerView row that shows one agent's status colour and label, name, agent number and
 * assigned and picked-up counts. `create` inflates the binding, and `bind` fills every view from
 * one `AgentOrderCountDto` and remembers it. The click listener is installed once in `init` and
 * reads that remembered agent, so after the row is recycled a click reports the agent bound most
 * recently.
 */
package com.melvarel.managerapp.v3.component.agentselector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.component.DebouncedClickListener
import app.ui.binding.SelectableAgentItemBinding
import com.melvarel.managerapp.R
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto
import net.fenvinex.android.network.lastmile.common.model.AgentOrderStatusesDto
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import kotlin.math.max

class AgentViewHolder(
    private val binding: SelectableAgentItemBinding,
    private val actionHandler: AgentActionHandler
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            actionHandler: AgentActionHandler
        ) = AgentViewHolder(
            SelectableAgentItemBinding.inflate(inflater, parent, false), actionHandler
        )
    }

    interface AgentActionHandler {
        fun onAgentSelected(agent: AgentOrderCountDto)
    }

    /**
     * Last agent passed to `bind`; it stays null until the first bind, and a click before then
     * reaches no handler.
     */
    private var agent: AgentOrderCountDto? = null

    init {
        binding.root.setOnClickListener(
            DebouncedClickListener {
                agent?.let { actionHandler.onAgentSelected(it) }
                true
            }
        )
    }

    fun bind(agent: AgentOrderCountDto) {
        this.agent = agent
        val context = binding.root.context
        // An `ON_DUTY` agent gets one of two colours depending on whether the order status is
        // `OFF_ORDER`; statuses other than `ON_DUTY` and `REJECTING_ORDERS` give null.
        val color = when (agent.status) {
            AgentStatusDto.ON_DUTY -> {
                if (agent.orderStatus == AgentOrderStatusesDto.OFF_ORDER) {
                    ContextCompat.getColor(
                        context,
                        R.color.manager_my_sin
                    )
                } else {
                    ContextCompat.getColor(
                        context,
                        R.color.manager_green
                    )
                }
            }

            AgentStatusDto.REJECTING_ORDERS -> ContextCompat.getColor(
                context,
                R.color.manager_red_orange
            )

            else -> null
        }

        // A null colour leaves the status bar and text colours unchanged, so they keep whatever
        // this row showed before.
        color?.let {
            binding.agentStatusHair.setBackgroundColor(it)
            binding.agentStatusText.setTextColor(it)
        }

        // The label follows the same branches as the colour, and any other status sets the text to
        // null.
        binding.agentStatusText.text = when (agent.status) {
            AgentStatusDto.ON_DUTY -> if (agent.orderStatus == AgentOrderStatusesDto.OFF_ORDER) {
                context.getString(R.string.agent_status_waiting)
            } else {
                context.getString(R.string.agent_status_working)
            }

            AgentStatusDto.REJECTING_ORDERS -> context.getString(R.string.agent_status_rejecting)
            else -> null
        }

        // Agents from another partner get a prefix from a string resource in front of the contact
        // name.
        binding.agentNameText.text = if (agent.otherPartnerAgent)
            binding.root.context.getString(R.string.agent_prefix_other) + agent.contact.name
        else
            agent.contact.name

        binding.agentNumberText.text = agent.agentNumber

        // Shows the count with the shared count in parentheses, both with grouping separators:
        // assigned 1200 and shared -3 give "1,200(0)" in a comma-grouping locale. It shows "-"
        // when the count is null, zero or negative, or when the shared count is null.
        binding.assignedCountText.text = if (agent.assigned != null && agent.assigned!! > 0 && agent.sharedAssigned != null) {
            String.format("%1\$,d(%2\$,d)", agent.assigned, max(agent.sharedAssigned!!, 0L))
        } else {
            "-"
        }

        // Same rules as the assigned count: a negative shared value shows as 0.
        binding.pickedUpCountText.text = if (agent.pickedUp != null && agent.pickedUp!! > 0 && agent.sharedPickedUp != null) {
            String.format("%1\$,d(%2\$,d)", agent.pickedUp, max(agent.sharedPickedUp!!, 0L))
        } else {
            "-"
        }
    }
}
