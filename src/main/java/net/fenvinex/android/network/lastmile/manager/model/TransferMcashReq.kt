/*
 * Moshi request body for moving an amount, authorized by a password, to an agent or partner.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.MoneyDto

data class TransferMcashReq(
    @Json(name = "amount")
    val amount: MoneyDto?,

    @Json(name = "password")
    val password: String?,

    @Json(name = "toAgentId")
    val toAgentId: Long? = null,

    @Json(name = "toPartnerId")
    val toPartnerId: Long? = null
)
