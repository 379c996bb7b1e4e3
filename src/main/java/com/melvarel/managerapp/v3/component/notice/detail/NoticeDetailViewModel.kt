package com.melvarel.managerapp.v3.component.notice.detail

import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.e_2
import com.airbnb.mvrx.f_2
import com.airbnb.mvrx.g_2
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import com.melvarel.managerapp.v3.common.model.event.NoticeMarkedAsReadEvent
import com.melvarel.managerapp.v3.common.service.ManagerService
import common.event.bus.EventBus
import common.ui.mvrx.base.viewmodel.MvRxViewModel

import net.fenvinex.android.network.lastmile.manager.model.FindAnnouncementReq
import net.fenvinex.android.network.lastmile.manager.model.MarkAnnouncementReadReq

class NoticeDetailViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val partnerService: ManagerService,
    private val bus: EventBus
) : MvRxViewModel<State>(initialState) {

    @AssistedInject.Factory
    interface NoticeDetailViewModelFactory {
        fun create(initialState: State): NoticeDetailViewModel
    }

    init {
        fetchNoticeIfMissing()
        onEach(NoticeOtherProperty) { notice ->
            if (notice?.read == false) {
                markNoticeAsReadIfUnread()
            }
        }

        asyncSubscribe(
            MarkAsReadAsyncProperty,
            onSuccess = { bus.post(NoticeMarkedAsReadEvent(it.announcement)) }
        )
    }

    private fun markNoticeAsReadIfUnread() = withState { noticeValue ->
        if (noticeValue.notice != null && !noticeValue.notice.read) {
            partnerService.markAnnouncementRead(MarkAnnouncementReadReq(noticeValue.noticeId))
                .execute { a ->
                    (if (a is Success) copy(notice = a().announcement) else this).copy(markAsReadAsync = a)
                }
        }
    }

    fun fetchNoticeIfMissing() = withState { noticeValue ->
        if (noticeValue.notice == null && noticeValue.refreshAsync !is g_2) {
            partnerService.findAnnouncement(FindAnnouncementReq(noticeValue.noticeId))
                .execute { a ->
                    if (a is Success) copy(notice = a().announcement) else this
                }
        }
    }

    fun setConnected(connected: Boolean) = withState { s ->
        // On reconnect, repeat the requests whose last result matches e_2
        if (!s.connected && connected) {
            if (s.refreshAsync is e_2) fetchNoticeIfMissing()
            if (s.markAsReadAsync is e_2) markNoticeAsReadIfUnread()
        }

        setState { copy(connected = connected) }
    }

    companion object : MvRxViewModelFactory<NoticeDetailViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State) =
            (viewModelContext as f_2).h<NoticeDetailFragment>().viewModelFactory.create(state)
    }
}
