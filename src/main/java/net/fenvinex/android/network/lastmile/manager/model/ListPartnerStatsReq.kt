/*
 * Holds the optional filters for a partner statistics listing, each written under its @Json key;
 * unlike the agent request it has no page or size.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.Emptiable
import java.util.Date

data class ListPartnerStatsReq(
    @Json(name = "startDate")
    val startDate: Date? = null,
    @Json(name = "endDate")
    val endDate: Date? = null,
    @Json(name = "partnerId")
    val partnerId: Emptiable<Long>? = null,
    @Json(name = "partnerName")
    val partnerName: Emptiable<String>? = null,
    @Json(name = "partnerNumber")
    val partnerNumber: Emptiable<String>? = null,
)
