/*
 * Fetches the announcement by id when the initial state lacks it, and marks it read when it is
 * unread. A bus event is posted after a successful mark. Each request stores its async result in
 * state. setConnected retries any request that failed once the connection returns.
 */
package com.melvarel.managerapp.v3.component.notice.detail

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import com.melvarel.managerapp.v3.common.model.event.NoticeMarkedAsReadEvent
import com.melvarel.managerapp.v3.common.service.ManagerService
import app.lib.android.ui.base.BaseViewModel
import com.squareup.otto.Bus

import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementReq
import net.fenvinex.android.network.lastmile.manager.model.MarkAnnouncementReadReq

class NoticeDetailViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val partnerService: ManagerService,
    private val bus: Bus
) : BaseViewModel<State>(initialState) {

    @AssistedInject.Factory
    interface NoticeDetailViewModelFactory {
        fun create(initialState: State): NoticeDetailViewModel
    }

    init {
        fetchNoticeIfMissing()
        // Runs when the notice changes, so an unread notice that arrives through a fetch starts
        // the read marking.
        selectSubscribe(State::notice) { notice ->
            if (notice?.read == false) {
                markNoticeAsReadIfUnread()
            }
        }

        asyncSubscribe(
            State::markAsReadAsync,
            onSuccess = { bus.post(NoticeMarkedAsReadEvent(it.announcement)) }
        )
    }

    /**
     * The unread check is repeated here because setConnected calls this directly, without the
     * subscription's guard.
     */
    private fun markNoticeAsReadIfUnread() = withState { noticeValue ->
        if (noticeValue.notice != null && !noticeValue.notice.read) {
            partnerService.markAnnouncementRead(MarkAnnouncementReadReq(noticeValue.noticeId))
                .execute { a ->
                    (if (a is Success) copy(notice = a().announcement) else this).copy(markAsReadAsync = a)
                }
        }
    }

    fun fetchNoticeIfMissing() = withState { noticeValue ->
        if (noticeValue.notice == null && noticeValue.refreshAsync !is Loading) {
            partnerService.findAnnouncement(FindAnnouncementReq(noticeValue.noticeId))
                .execute { a ->
                    (if (a is Success) copy(notice = a().announcement) else this).copy(refreshAsync = a)
                }
        }
    }

    fun setConnected(connected: Boolean) = withState { s ->
        // On reconnect, repeat the requests that failed
        if (!s.connected && connected) {
            if (s.refreshAsync is Fail) fetchNoticeIfMissing()
            if (s.markAsReadAsync is Fail) markNoticeAsReadIfUnread()
        }

        // This is stored after the check so the old value is compared. For example, false then
        // true retries, but true then true does not.
        setState { copy(connected = connected) }
    }

    companion object : MvRxViewModelFactory<NoticeDetailViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State) =
            (viewModelContext as FragmentViewModelContext).fragment<NoticeDetailFragment>().viewModelFactory.create(state)
    }
}
