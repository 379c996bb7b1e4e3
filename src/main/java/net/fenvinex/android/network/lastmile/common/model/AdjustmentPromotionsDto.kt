/*
 * Serializable promotion entry pairing a nullable type string with a non-null Long amount, mapped
 * by Moshi from type and amount.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class AdjustmentPromotionsDto(
        @Json(name = "type")
        val type: String?,
        @Json(name = "amount")
        val amount: Long
) : Serializable
