/*
 * Holds the layout shown when the mcash history list has no rows, and binds no data.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ListItemMcashHistoryEmptyBinding

class EmptyViewHolder(binding: ListItemMcashHistoryEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
  companion object {
    /**
     * Inflates without attaching to the parent, because RecyclerView attaches the row itself.
     */
    fun create(inflater: LayoutInflater, parent: ViewGroup): EmptyViewHolder =
      EmptyViewHolder(ListItemMcashHistoryEmptyBinding.inflate(inflater, parent, false))
  }
}
