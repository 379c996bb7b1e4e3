package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Date

/**
 * 특정 일자의 전체 스케쥴 정보
 */
data class DailyWorkScheduleDto(
        /**
         * 스케쥴 대상 일자
         */
        @Json(name = "scheduledAt")
        val scheduledAt: Date?,

        /**
         * 출근 여부
         */
        @Json(name = "onDuty")
        val onDuty: Boolean,

        /**
         * 원본 근무 시간 구간
         */
        @Json(name = "originalIntervals")
        val originalIntervals: List<AgentWorkScheduleIntervalDto>?,

        /**
         * 최종 적용된 근무 시간 구간
         */
        @Json(name = "finalIntervals")
        val finalIntervals: List<AgentWorkScheduleIntervalDto>?
) : Serializable
