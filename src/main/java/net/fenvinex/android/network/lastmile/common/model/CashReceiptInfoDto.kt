package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2
import java.io.Serializable
import java.util.Date

data class CashReceiptInfoDto(
        @g_2(name = "paymentRelayType") val paymentRelayType: PaymentRelayTypeDto?,
        @g_2(name = "approvalNumber") val approvalNumber: String?,
        @g_2(name = "approvalDate") val approvalDate: Date?
) : Serializable
