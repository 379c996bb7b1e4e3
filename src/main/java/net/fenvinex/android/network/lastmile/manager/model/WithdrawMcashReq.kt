/*
 * Request body for an mcash withdrawal: amount and password, both nullable, under the JSON names
 * amount and password.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.MoneyDto

data class WithdrawMcashReq(
    @Json(name = "amount")
    val amount: MoneyDto?,

    @Json(name = "password")
    val password: String?
)
