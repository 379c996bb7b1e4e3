/*
 * After each draw of the list, asks the wrapper to update its views from the adapter and the
 * header and filter holders.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import android.graphics.Canvas

import androidx.recyclerview.widget.RecyclerView

internal class WrapperItemDecoration(
  private val wrapper: McashHistoryRecyclerViewWrapper
) : RecyclerView.ItemDecoration() {

  override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    super.onDrawOver(c, parent, state)

    // Does nothing while viewHolders is null.
    wrapper.viewHolders
      ?.let { wrapper.updateViews(it.adapter, it.entryHeaderViewHolder, it.filterViewHolder) }
  }
}
