package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Date

/**
 * 확인되지 않은 주문 변경 이력
 */
data class ConfirmRequiredOrderUpdateDto(
        /**
         * 주문 정보 변경 이력 ID
         */
        @Json(name = "id")
        val id: Long,

        /**
         * 변경된 필드
         */
        @Json(name = "field")
        val field: ModifiableOrderFieldDto?,

        /**
         * 변경 시간
         */
        @Json(name = "updatedAt")
        val updatedAt: Date?
) : Serializable
