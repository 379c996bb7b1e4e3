/*
 * Turns agent-stats rows into two kinds of row views: each EntryHeader gets an
 * EmploymentStatusViewHolder and each Entry an AgentStatsViewHolder. The view type comes from the
 * item's class, the holder is built from that type, and binding casts the item back by the
 * holder's class. These three mappings must stay in step.
 */
package com.melvarel.managerapp.v3.component.agentstats

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.component.LoadMoreAdapter

class AgentStatsAdapter(override var loadMoreListener: LoadMoreAdapter.OnLoadMoreListener?): LoadMoreAdapter<AgentStatsItem, Unit>() {

    override fun getContentViewType(position: Int): Int = when (contents[position]) {
        is AgentStatsItem.EntryHeader -> VIEW_TYPE_HEADER
        is AgentStatsItem.Entry -> VIEW_TYPE_ENTRY
    }

    override fun bindContentViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        super.bindContentViewHolder(viewHolder, position)

        // Any holder of another class falls through both branches and is left as the base call
        // bound it.
        if (viewHolder is EmploymentStatusViewHolder) {
            val item = contents[position] as AgentStatsItem.EntryHeader
            viewHolder.bindHeader(item)
        } else if (viewHolder is AgentStatsViewHolder) {
            val item = contents[position] as AgentStatsItem.Entry
            viewHolder.bind(item)
        }
    }

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_HEADER -> EmploymentStatusViewHolder.create(layoutInflater, parent)
            VIEW_TYPE_ENTRY -> AgentStatsViewHolder.create(layoutInflater, parent)
            else -> throw IllegalArgumentException("invalid viewType : $viewType")
        }
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ENTRY = 2
    }
}
