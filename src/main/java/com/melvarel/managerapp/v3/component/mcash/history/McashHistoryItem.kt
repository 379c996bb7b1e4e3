/*
 * Models each row kind of the mcash history list as a sealed hierarchy, so a when over it can be
 * exhaustive. Entry, EntryHeader, Failure and Empty carry the Filter that produced them, and each
 * Entry also holds its EntryHeader.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import java.util.Date

import net.fenvinex.android.network.lastmile.common.model.McashEntryDto
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto

sealed class McashHistoryItem {
  data class Deposit(
    val deposit: Double,
    val pending: Double
  ) : McashHistoryItem()

  data class Filter(
    val filter: McashHistoryFilter,
    val sortBy: McashSortByDto
  ) : McashHistoryItem()

  data class EntryHeader(
    val filter: Filter,
    val date: Date,
    val processing: Boolean
  ) : McashHistoryItem()

  data class Entry(
    val filter: Filter,
    val header: EntryHeader,
    val entry: McashEntryDto
  ) : McashHistoryItem()

  data class Failure(
    val filter: Filter,
    val throwable: Throwable
  ) : McashHistoryItem()

  data class Empty(
    val filter: Filter
  ) : McashHistoryItem()
}
