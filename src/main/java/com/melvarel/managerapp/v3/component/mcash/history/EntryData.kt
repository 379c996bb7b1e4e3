/*
 * Groups one page of mcash entries with its page index and a flag marking the end of the list.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import net.fenvinex.android.network.lastmile.common.model.McashEntryDto

data class EntryData(
    val entries: List<McashEntryDto>,
    val page: Int,
    val endOfList: Boolean
)
