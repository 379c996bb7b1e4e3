/*
 * Loaded targets, the last fetched page index, and whether paging has ended.
 */
package com.melvarel.managerapp.v3.component.mcash.targetlist

import com.melvarel.managerapp.v3.common.model.McashTarget

data class Data(val items: List<McashTarget>, val page: Int, val endOfList: Boolean)
