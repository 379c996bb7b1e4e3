/*
 * Bank account read from JSON: holder, number and bank, each of which may be null; Serializable.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class BankAccountDto(
        @Json(name = "accountHolder") val accountHolder: String?,
        @Json(name = "accountNumber") val accountNumber: String?,
        @Json(name = "bank") val bank: BankDto?
) : Serializable
