/*
 * Holds the notice screen's Mavericks state. The secondary constructor takes the id and an
 * optional preloaded notice from NoticeDetailArgs. Both requests start Uninitialized, and
 * connected starts true, so the indicator shows IDLE before any fetch or connectivity report.
 */
package com.melvarel.managerapp.v3.component.notice.detail

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto
import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementRes
import net.fenvinex.android.network.lastmile.manager.model.MarkAnnouncementReadRes

data class State(
    val noticeId: Long,
    val notice: AnnouncementDto? = null,
    val refreshAsync: Async<FindAnnouncementRes> = Uninitialized,
    val markAsReadAsync: Async<MarkAnnouncementReadRes> = Uninitialized,
    val connected: Boolean = true,
) : MvRxState {
    constructor(args: NoticeDetailArgs) : this(args.announcementId, args.announcement)
}
