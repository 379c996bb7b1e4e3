package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2
import java.io.Serializable
import java.util.Date

/**
 * 일별 근무 이력
 */
data class DailyWorkHistoryDto(
        /**
         * 근무 날짜
         */
        @g_2(name = "workDate")
        val workDate: Date?,

        /**
         * 출퇴근 정보
         */
        @g_2(name = "present")
        val presentType: PresentTypeDto?,

        /**
         * 시간별 근무 정보
         */
        @g_2(name = "workHours")
        val workHours: List<WorkHourDto>?
) : Serializable
