/*
 * Request body naming the partner whose details are asked for.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json

data class GetPartnerDetailReq(
    @Json(name = "partnerId") val partnerId: Long
)
