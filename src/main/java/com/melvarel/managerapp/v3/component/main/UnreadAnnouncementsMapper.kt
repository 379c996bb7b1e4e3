package com.melvarel.managerapp.v3.component.main

import j.b.b0.g_2
import j.b.o_2
import j.b.p_2
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementsRes
import java.util.Date

internal class UnreadAnnouncementsMapper(private val includeList: Boolean) : g_2<FindAnnouncementsRes, p_2<out ReduxAction>> {
    override fun apply(res: FindAnnouncementsRes): p_2<out ReduxAction> {
        val now = Date().time

        val unreadList = res.announcements
            .filter { !it.read && now - it.timestamp.time <= 7 * 24 * 3600 * 1000 } // unread within the last 7 days
            .sortedBy { it.timestamp.time }

        val actions: MutableList<ReduxAction> = mutableListOf()
        actions.add(MainAction.SetHasUnreadNotice(unreadList.isNotEmpty()))
        if (includeList && unreadList.isNotEmpty()) {
            actions.add(MainAction.ShowUnreadNoticeDialog(unreadList))
        }

        return o_2.Z(
            actions
        )
    }
}
