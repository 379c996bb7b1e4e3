/*
 * Moshi request body sending a bank account together with the password that authorizes the change.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.BankAccountDto

data class UpdateMcashBankAccountReq(
    @Json(name = "bankAccount")
    val bankAccount: BankAccountDto?,

    @Json(name = "password")
    val password: String?
)
