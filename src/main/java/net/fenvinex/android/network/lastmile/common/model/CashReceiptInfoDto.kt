/*
 * Serializable Moshi record of cash receipt data: a relay type, an approval number and an approval
 * date, each of which may be null.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Date

data class CashReceiptInfoDto(
        @Json(name = "paymentRelayType") val paymentRelayType: PaymentRelayTypeDto?,
        @Json(name = "approvalNumber") val approvalNumber: String?,
        @Json(name = "approvalDate") val approvalDate: Date?
) : Serializable
