/*
 * Serializable Moshi record pairing a start timestamp in Long form with an optional give-up fee.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class AgentGiveUpOrderPricingDto(
        @Json(name = "startTime") val startTime: Long,
        @Json(name = "giveUpFee") val giveUpFee: MoneyDto?
) : Serializable
