package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Date

/**
 * 결제 승인/취소 정보
 */
data class CreditCardApprovalInfoDto(
        /**
         * 결제 처리 담당자
         */
        @Json(name = "paymentRelayType")
        val paymentRelayType: PaymentRelayTypeDto?,

        /**
         * 카드사 승인번호
         */
        @Json(name = "approvalNumber")
        val approvalNumber: String?,

        /**
         * 승인 일자
         */
        @Json(name = "approvalDate")
        val approvalDate: Date?,

        /**
         * 결제한 카드 회사
         */
        @Json(name = "cardCompany")
        val cardCompany: String?,

        /**
         * 카드 번호
         */
        @Json(name = "cardNumber")
        val cardNumber: String?
) : Serializable
