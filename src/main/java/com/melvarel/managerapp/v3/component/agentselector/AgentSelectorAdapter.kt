/*
 * Feeds agents with their order counts to a RecyclerView through ListAdapter, which diffs each
 * submitted list against the previous one. Every row holder is built by AgentViewHolder.create and
 * receives the same action handler passed to the adapter.
 */
package com.melvarel.managerapp.v3.component.agentselector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto

internal class AgentSelectorAdapter(
        private val actionHandler: ActionHandler
) : ListAdapter<AgentOrderCountDto, AgentViewHolder>(diffCallback) {

    interface ActionHandler : AgentViewHolder.AgentActionHandler

    override fun onBindViewHolder(holder: AgentViewHolder, position: Int) =
            holder.bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgentViewHolder =
            AgentViewHolder.create(LayoutInflater.from(parent.context), parent, actionHandler)

    companion object {

        private val diffCallback =
            object : DiffUtil.ItemCallback<AgentOrderCountDto>() {
                // Rows match by agentId, so an agent whose counts change is rebound in place;
                // areContentsTheSame then compares with the DTO's equals.
                override fun areItemsTheSame(oldItem: AgentOrderCountDto,
                        newItem: AgentOrderCountDto): Boolean =
                        oldItem.agentId == newItem.agentId

                override fun areContentsTheSame(oldItem: AgentOrderCountDto,
                        newItem: AgentOrderCountDto): Boolean =
                        oldItem == newItem
            }
    }
}
