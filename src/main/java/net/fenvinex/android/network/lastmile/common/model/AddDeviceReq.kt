/*
 * Request body with a device ID and a GCM registration ID, written by Moshi under the same key
 * names; either may be null.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

data class AddDeviceReq(
        @Json(name = "deviceId")
        val deviceId: String?,
        @Json(name = "gcmRegistrationId")
        val gcmRegistrationId: String?
)
