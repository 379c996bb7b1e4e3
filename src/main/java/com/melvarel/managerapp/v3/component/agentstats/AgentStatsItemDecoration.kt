package com.melvarel.managerapp.v3.component.agentstats

import android.graphics.Canvas

import androidx.recyclerview.widget.RecyclerView

internal class AgentStatsItemDecoration(private val wrapper: AgentStatsRecyclerViewWrapper) : RecyclerView.ItemDecoration() {

    override fun i(c: Canvas, parent: RecyclerView,
                   state: RecyclerView.State) {
        super.i(c, parent, state)
        wrapper.getAdapterWithHolders()?.let {
            wrapper.computeStickyHeaderOffset(it.getAdapter(), wrapper.getWrapped(), it.getEntryHeaderViewHolder())
        }
    }
}
