/*
 * Describes one payment transaction that Moshi maps to and from JSON. It pairs a pay method with
 * an amount, a relay type and an optional request number. The companion factories fix the pay
 * method, so callers choose card or cash by which function they call.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

data class PaymentTransactionInfoDto(
    @Json(name = "payMethod") val payMethod: PayMethodDto?,
    @Json(name = "amount") val amount: MoneyDto?,
    @Json(name = "paymentRelayType") val paymentRelayType: PaymentRelayTypeDto?,
    @Json(name = "requestNo") val requestNo: String? = null
) {
    companion object {
        @JvmStatic
        fun createCard(
            amount: MoneyDto?,
            paymentRelayType: PaymentRelayTypeDto?,
            requestNo: String?
        ): PaymentTransactionInfoDto {
            return PaymentTransactionInfoDto(
                PayMethodDto.CREDITCARD,
                amount,
                paymentRelayType,
                requestNo
            )
        }

        @JvmStatic
        fun createCash(
            amount: MoneyDto?,
            paymentRelayType: PaymentRelayTypeDto?
        ): PaymentTransactionInfoDto {
            // Cash transactions leave requestNo at its default of null.
            return PaymentTransactionInfoDto(PayMethodDto.CASH, amount, paymentRelayType)
        }
    }
}
