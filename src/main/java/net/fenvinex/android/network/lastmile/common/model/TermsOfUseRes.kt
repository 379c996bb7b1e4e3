/*
 * Moshi parses Raw, then the Adapter unwraps it into TermsOfUseRes. A failed response or a missing
 * user raises RemoteErrorException carrying the envelope's error.
 */
package net.fenvinex.android.network.lastmile.common.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

internal data class TermsOfUseRes(
    val user: UserDto?
) {

    internal data class Raw(
        @Json(name = "success") val success: Boolean = false,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "user") val user: UserDto? = null
    )

    internal class Adapter {

        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): TermsOfUseRes {
            // When the body has no error object, the exception gets null.
            if (raw.success != true || raw.user == null) throw RemoteErrorException(raw.error)
            return TermsOfUseRes(raw.user)
        }

    }

}
