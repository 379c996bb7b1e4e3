package com.melvarel.managerapp.v3.component.main

import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.ObservableSource
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementsRes
import java.util.Date

internal class UnreadAnnouncementsMapper(private val includeList: Boolean) : Function<FindAnnouncementsRes, ObservableSource<out ReduxAction>> {
    override fun apply(res: FindAnnouncementsRes): ObservableSource<out ReduxAction> {
        val now = Date().time

        val unreadList = res.announcements
            .filter { !it.read && now - it.timestamp.time <= 7 * 24 * 3600 * 1000 } // unread within the last 7 days
            .sortedBy { it.timestamp.time }

        val actions: MutableList<ReduxAction> = mutableListOf()
        // The flag is always emitted, even when false, so an earlier badge is cleared.
        actions.add(MainAction.SetHasUnreadNotice(unreadList.isNotEmpty()))
        // The dialog is added only when requested and there is something unread.
        if (includeList && unreadList.isNotEmpty()) {
            actions.add(MainAction.ShowUnreadNoticeDialog(unreadList))
        }

        return Observable.fromIterable(
            actions
        )
    }
}
