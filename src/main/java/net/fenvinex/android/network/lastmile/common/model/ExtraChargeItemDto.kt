/*
 * A titled extra charge: the amount is required, and the title may be null.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class ExtraChargeItemDto(
        @Json(name = "title") val title: String?,
        @Json(name = "charge") val charge: MoneyDto
) : Serializable
