/*
 * Request body with one integer field, pickupDelayAtInMinutes, serialized as JSON.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json

data class PickupDelayTimeReq(
    @Json(name = "pickupDelayAtInMinutes")
    val pickupDelayAtInMinutes: Int
)
