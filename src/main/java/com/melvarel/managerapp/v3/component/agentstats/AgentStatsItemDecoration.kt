/*
 * Draws nothing itself. After the default pass, it asks the wrapper for its adapter and header
 * holder and, when these are returned, recomputes the sticky header offset.
 */
package com.melvarel.managerapp.v3.component.agentstats

import android.graphics.Canvas

import androidx.recyclerview.widget.RecyclerView

internal class AgentStatsItemDecoration(private val wrapper: AgentStatsRecyclerViewWrapper) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView,
                   state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        AgentStatsRecyclerViewWrapper.getAdapterWithHolders(wrapper)?.let {
            AgentStatsRecyclerViewWrapper.computeStickyHeaderOffset(wrapper, it.adapter, wrapper.wrapped, it.entryHeaderViewHolder)
        }
    }
}
