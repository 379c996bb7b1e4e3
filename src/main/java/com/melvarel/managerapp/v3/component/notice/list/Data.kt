/*
 * One accumulated list: all items loaded so far, the 0-based index of the last page fetched, and
 * whether the server reported no further pages.
 */
package com.melvarel.managerapp.v3.component.notice.list

import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto

data class Data(
    val items: List<AnnouncementDto>,
    val page: Int,
    val endOfList: Boolean
)
