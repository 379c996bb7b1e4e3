/*
 * Moshi serializes this request body with required orderId and agentId Long keys.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json

data class GetOrderStatusForAssignReq(
    @Json(name = "orderId") val orderId: Long,
    @Json(name = "agentId") val agentId: Long
)
