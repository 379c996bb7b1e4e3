package com.melvarel.managerapp.v3.component.mcash.history

import android.graphics.Canvas

import androidx.recyclerview.widget.RecyclerView

class WrapperItemDecoration(
  private val wrapper: McashHistoryRecyclerViewWrapper
) : RecyclerView.ItemDecoration() {

  override fun i(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    super.i(c, parent, state)

    wrapper.findViewHolders()
      ?.let { wrapper.onDrawHeader(it.position, it.holder, it.stickyHeader) }
  }
}
