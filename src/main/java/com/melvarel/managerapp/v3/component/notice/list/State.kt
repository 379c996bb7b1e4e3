/*
 * Announcement list screen state: data stays null until a refresh succeeds, refresh and load-more
 * each track their own request status, and connectivity is assumed true.
 */
package com.melvarel.managerapp.v3.component.notice.list

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementsRes

data class State(
    val data: Data? = null,
    val refreshAsync: Async<FindAnnouncementsRes> = Uninitialized,
    val loadMoreAsync: Async<FindAnnouncementsRes> = Uninitialized,
    val connected: Boolean = true
) : MvRxState
