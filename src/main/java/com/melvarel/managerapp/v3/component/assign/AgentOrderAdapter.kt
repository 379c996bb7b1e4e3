/*
 * Shows agent order counts in a RecyclerView and tracks one selected agent id. When the selection
 * changes, setSelectedAgentId finds the rows of the old and new agents in the current list and
 * refreshes only those rows. Each bind hands the holder the item together with the current
 * selected id. For diffing, an item's identity is its agentId, and its contents are compared by
 * full equality of the DTO.
 */
package com.melvarel.managerapp.v3.component.assign

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto

class AgentOrderAdapter(private val actionHandler: AgentClickListener) :
    ListAdapter<AgentOrderCountDto, AssignableAgentViewHolder>(DIFF_CALLBACK) {

    private var selectedAgentId: Long? = null
    fun setSelectedAgentId(agentId: Long?) {
        val previousId = selectedAgentId
        // Equal ids, including both null, change nothing and trigger no redraw.
        if (previousId != agentId) {
            selectedAgentId = agentId
            // The old id is passed along so the formerly selected row is rebound as well.
            notifySelectionChanged(previousId, agentId)
        }
    }

    // Positions of the first items carrying oldId and newId, -1 where not found
    private fun findSelectedPositions(list: List<AgentOrderCountDto>, oldId: Long?, newId: Long?): Pair<Int, Int> {
        var i = -1
        var j = -1
        list.forEachIndexed { index, dto ->
            if (dto.agentId == oldId && i == -1) {
                i = index
            }
            if (dto.agentId == newId && j == -1) {
                j = index
            }

            // stop as soon as every non-null id has been located
            val done1 = !(oldId != null && i == -1)
            val done2 = !(newId != null && j == -1)
            if (done1 && done2) {
                return Pair(i, j)
            }
        }
        // Reached when a non-null id is absent from the list; its slot stays -1.
        return Pair(i, j)
    }

    private fun notifySelectionChanged(oldId: Long?, newId: Long?) {
        val list = currentList
        val (i, j) = findSelectedPositions(list, oldId, newId)
        // -1 means that agent has no row, so nothing is refreshed for it.
        if (i > -1) {
            notifyItemChanged(i)
        }
        if (j > -1) {
            notifyItemChanged(j)
        }
    }

    override fun onBindViewHolder(holder: AssignableAgentViewHolder, position: Int) =
        holder.bind(getItem(position), selectedAgentId)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssignableAgentViewHolder =
        AssignableAgentViewHolder.FACTORY.create(LayoutInflater.from(parent.context), parent, actionHandler)

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AgentOrderCountDto>() {
            override fun areContentsTheSame(
                oldItem: AgentOrderCountDto,
                newItem: AgentOrderCountDto
            ): Boolean = oldItem == newItem


            // A matching agentId makes DiffUtil treat the row as the same agent, so changed
            // contents rebind it rather than replace it.
            override fun areItemsTheSame(
                oldItem: AgentOrderCountDto,
                newItem: AgentOrderCountDto
            ): Boolean = oldItem.agentId == newItem.agentId
        }
    }

    /**
     * Adds no members; it only exposes the holder's action handler under an adapter-level name.
     */
    interface AgentClickListener : AssignableAgentViewHolder.ActionHandler
}
