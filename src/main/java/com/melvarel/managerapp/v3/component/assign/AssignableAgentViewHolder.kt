/*
 * Renders one selectable agent row in a RecyclerView list. FACTORY inflates the row binding. bind
 * stores the agent and fills in the highlight, status colour and text, name, number and order
 * counts. A row click passes the last bound agent to the ActionHandler. Until bind has run the
 * stored agent is null, so clicks do nothing.
 */
package com.melvarel.managerapp.v3.component.assign

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AssignableAgentBinding
import com.melvarel.managerapp.R
import app.ui.component.DebouncedClickListener
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto
import net.fenvinex.android.network.lastmile.common.model.AgentOrderStatusesDto
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto

class AssignableAgentViewHolder(
    private val binding: AssignableAgentBinding,
    private val actionHandler: ActionHandler
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set on every bind, so the click listener created once in init always reports the row's
     * current agent after the view is recycled.
     */
    private var agent: AgentOrderCountDto? = null

    init {
        binding.root.setOnClickListener(DebouncedClickListener {
            agent?.let(actionHandler::onAgentSelected)
            true
        })
    }

    fun bind(agent: AgentOrderCountDto, selectedAgentId: Long?) {
        this.agent = agent

        val context = binding.root.context

        // Only the row whose agentId equals selectedAgentId is highlighted; every other row is
        // reset to transparent, which matters because views are reused.
        binding.root.setBackgroundColor(ContextCompat.getColor(context,
            if (agent.agentId == selectedAgentId) R.color.manager_drover_40
            else android.R.color.transparent
        ))

        when (agent.status) {
            AgentStatusDto.ON_DUTY -> {
                // While on duty, OFF_ORDER shows the waiting colour and text, and any other order
                // status counts as working.
                ContextCompat.getColor(context, when (agent.orderStatus) {
                    AgentOrderStatusesDto.OFF_ORDER -> R.color.manager_my_sin
                    else -> R.color.manager_green
                }).also {
                    binding.agentStatusHair.setBackgroundColor(it)
                    binding.agentStatusText.setTextColor(it)
                }
                binding.agentStatusText.text = context.getString(when (agent.orderStatus) {
                    AgentOrderStatusesDto.OFF_ORDER -> R.string.agent_status_waiting
                    else -> R.string.agent_status_working
                })
            }
            AgentStatusDto.REJECTING_ORDERS -> {
                ContextCompat.getColor(context, R.color.manager_red_orange).also {
                    binding.agentStatusHair.setBackgroundColor(it)
                    binding.agentStatusText.setTextColor(it)
                }
                binding.agentStatusText.text = context.getString(R.string.agent_status_rejecting)
            }
            else -> binding.agentStatusText.text = null
        }
        binding.agentNameText.text = agent.contact.name
        binding.agentNumberText.text = agent.agentNumber

        // Own count followed by the shared count in parentheses
        binding.assignedCountText.text =
            when {
                // A count appears only when assigned is positive and sharedAssigned is present,
                // and a negative shared count is shown as 0. For example, assigned 1200 with
                // shared -3 gives "1,200(0)", using the default locale's grouping separator.
                agent.assigned != null && agent.assigned > 0L && agent.sharedAssigned != null -> {
                    "%1\$,d(%2\$,d)".format(
                        agent.assigned,
                        maxOf(agent.sharedAssigned, 0L)
                    )
                }
                else -> "-"
            }

        binding.pickedUpCountText.text =
            when {
                // Same rule for picked-up counts: a zero or null pickedUp shows "-".
                agent.pickedUp != null && agent.pickedUp > 0L && agent.sharedPickedUp != null -> {
                    "%1\$,d(%2\$,d)".format(
                        agent.pickedUp,
                        maxOf(agent.sharedPickedUp, 0L)
                    )
                }
                else -> "-"
            }
    }

    interface ActionHandler {
        fun onAgentSelected(agent: AgentOrderCountDto)
    }

    companion object FACTORY {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            actionHandler: ActionHandler
        ): AssignableAgentViewHolder {
            // Inflates without attaching to parent, because the RecyclerView attaches the row view
            // itself.
            return AssignableAgentBinding.inflate(inflater, parent, false)
                .let { AssignableAgentViewHolder(it, actionHandler) }
        }
    }

}
