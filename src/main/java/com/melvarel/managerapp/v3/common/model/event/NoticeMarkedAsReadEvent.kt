package com.melvarel.managerapp.v3.common.model.event

import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto

/**
 * 읽음 처리가 완료된 공지사항에 대한 이벤트
 */
data class NoticeMarkedAsReadEvent(val announcement: AnnouncementDto)
