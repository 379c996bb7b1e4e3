/*
 * Checks a pickup-delay response that carries no payload. The adapter returns an empty
 * PickupDelayTimeRes as a success marker or throws the decoded PickupDelayTimeErrorDto.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.PickupDelayTimeErrorDto

class PickupDelayTimeRes {
    data class Raw(
        @Json(name = "success")
        val success: Boolean? = null,

        @Json(name = "error")
        val error: PickupDelayTimeErrorDto? = null
    )

    class Adapter{
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): PickupDelayTimeRes =
            if (raw.success == true || raw.error == null) {
                // Either success=true or no error counts as success, so an empty {} body yields an
                // instance.
                PickupDelayTimeRes()
            } else {
                throw RemoteErrorException(raw.error)
            }
    }
}
