/*
 * An amount as a Double, with an optional currency, read from JSON.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class MoneyDto(
        @Json(name = "amount") val amount: Double,
        @Json(name = "currency") val currency: CurrencyDto?
) : Serializable
