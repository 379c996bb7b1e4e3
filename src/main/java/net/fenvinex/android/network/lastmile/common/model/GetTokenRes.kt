/*
 * Decodes a token response in two steps: Moshi reads the JSON into Raw, whose fields are all
 * nullable, and Adapter.fromJson turns that into GetTokenRes with every field required. A reported
 * failure becomes RemoteErrorException, and a missing field fails requireNotNull.
 */
package net.fenvinex.android.network.lastmile.common.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import java.util.Date

data class GetTokenRes internal constructor(
    val accessToken: String,
    val tokenType: String,
    val refreshToken: String,
    val expiresIn: Int,
    val scope: String,
    val issuedAt: Date
) {
    data class Raw(
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "access_token") val accessToken: String? = null,
        @Json(name = "token_type") val tokenType: String? = null,
        @Json(name = "refresh_token") val refreshToken: String? = null,
        @Json(name = "expires_in") val expiresIn: Int? = null,
        @Json(name = "scope") val scope: String? = null,
        @Json(name = "issued_at") val issuedAt: Date? = null
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): GetTokenRes {
            // A null success with no error counts as success, while success false throws even when
            // error is null, which passes null to the exception.
            if (raw.success == false || raw.error != null) {
                throw RemoteErrorException(raw.error)
            }
            // Each requireNotNull throws IllegalArgumentException when its field is absent or JSON
            // null.
            return GetTokenRes(
                accessToken = requireNotNull(raw.accessToken),
                tokenType = requireNotNull(raw.tokenType),
                refreshToken = requireNotNull(raw.refreshToken),
                expiresIn = requireNotNull(raw.expiresIn),
                scope = requireNotNull(raw.scope),
                issuedAt = requireNotNull(raw.issuedAt)
            )
        }
    }
}
