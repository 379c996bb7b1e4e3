/*
 * Tells DiffUtil how an old and a new list of history rows relate, position by position.
 * areItemsTheSame decides whether two rows are the same row. areContentsTheSame is asked by
 * DiffUtil only for pairs already matched, and decides whether a matched row must be redrawn. Both
 * methods switch over all six row kinds and answer false whenever the two kinds differ.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import androidx.recyclerview.widget.DiffUtil
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryItem.Deposit
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryItem.Empty
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryItem.Entry
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryItem.EntryHeader
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryItem.Failure
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryItem.Filter

class HistoryDiffCallback(
  private val prevItems: List<McashHistoryItem>,
  private val currItems: List<McashHistoryItem>,
) : DiffUtil.Callback() {

  override fun getOldListSize(): Int {
    return prevItems.size
  }

  override fun getNewListSize(): Int {
    return currItems.size
  }

  /**
   * Deposit rows match on equal deposit and pending, and Filter rows on equal filter and sortBy.
   * Failure and Entry rows match only on the very same throwable or entry object. EntryHeader rows
   * match on full equality, and any two Empty rows match.
   */
  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return when (val prev = prevItems[oldItemPosition]) {
      is Deposit -> when (val curr = currItems[newItemPosition]) {
        is Deposit -> prev.deposit == curr.deposit && prev.pending == curr.pending
        else -> false
      }

      is Filter -> when (val curr = currItems[newItemPosition]) {
        is Filter -> prev.filter == curr.filter && prev.sortBy == curr.sortBy
        else -> false
      }

      is Failure -> when (val curr = currItems[newItemPosition]) {
        is Failure -> prev.throwable === curr.throwable
        else -> false
      }

      is Entry -> when (val curr = currItems[newItemPosition]) {
        is Entry -> prev.entry === curr.entry
        else -> false
      }

      is EntryHeader -> when (val curr = currItems[newItemPosition]) {
        is EntryHeader -> prev == curr
        else -> false
      }

      is Empty -> when (currItems[newItemPosition]) {
        is Empty -> true
        else -> false
      }
    }
  }

  /**
   * Once the kinds match, Deposit, Filter, Failure and Empty rows always count as unchanged. Entry
   * rows are unchanged when their entry ids are equal, and EntryHeader rows when they are equal.
   */
  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return when (val prev = prevItems[oldItemPosition]) {
      is Deposit -> when (currItems[newItemPosition]) {
        is Deposit -> true
        else -> false
      }

      is Filter -> when (currItems[newItemPosition]) {
        is Filter -> true
        else -> false
      }

      is Failure -> when (currItems[newItemPosition]) {
        is Failure -> true
        else -> false
      }

      is Entry -> when (val curr = currItems[newItemPosition]) {
        is Entry -> prev.entry.id == curr.entry.id
        else -> false
      }

      is EntryHeader -> when (val curr = currItems[newItemPosition]) {
        is EntryHeader -> prev == curr
        else -> false
      }

      is Empty -> when (currItems[newItemPosition]) {
        is Empty -> true
        else -> false
      }
    }
  }
}
