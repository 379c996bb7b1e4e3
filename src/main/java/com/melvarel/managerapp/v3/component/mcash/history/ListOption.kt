/*
 * Pairs a history filter with a sort order. By default the filter is default-constructed and the
 * sort is newest first.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import net.fenvinex.android.network.lastmile.common.model.McashSortByDto

data class ListOption(
    val filter: McashHistoryFilter = McashHistoryFilter(),
    val sortBy: McashSortByDto = McashSortByDto.NEWEST_FIRST
)
