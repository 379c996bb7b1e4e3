/*
 * Checks a response that carries no payload, and yields an empty UnitRes when the Adapter finds no
 * failure.
 */
package net.fenvinex.android.network.lastmile.common.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

class UnitRes {

    internal data class Raw(
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "error") val error: ErrorDto? = null
    )

    internal class Adapter {

        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): UnitRes {
            // Unlike the other envelopes, a missing success flag passes here; only an explicit
            // false or a present error throws.
            if (raw.success == false || raw.error != null) throw RemoteErrorException(raw.error)
            return UnitRes()
        }

    }

}
