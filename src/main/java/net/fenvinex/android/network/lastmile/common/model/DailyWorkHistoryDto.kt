package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Date

/**
 * 일별 근무 이력
 */
data class DailyWorkHistoryDto(
        /**
         * 근무 날짜
         */
        @Json(name = "workDate")
        val workDate: Date?,

        /**
         * 출퇴근 정보
         */
        @Json(name = "present")
        val presentType: PresentTypeDto?,

        /**
         * 시간별 근무 정보
         */
        @Json(name = "workHours")
        val workHours: List<WorkHourDto>?
) : Serializable
