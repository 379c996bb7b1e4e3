/*
 * Moshi reads the password-change JSON envelope into Raw, and the Adapter's FromJson method turns
 * it into a ChangePasswordRes that carries only the user, or throws.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.UserDto

data class ChangePasswordRes(
        val user: UserDto?
) {

    data class Raw(
            @Json(name = "error") val error: ErrorDto? = null,

            @Json(name = "success") val success: Boolean? = null,

            @Json(name = "user") val user: UserDto? = null
    )

    class Adapter {

        // Unwraps the raw envelope; fails when the server reports an error or sends no user
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): ChangePasswordRes {
            // && binds before ||, so a null user always throws, even when success is true, while
            // success false with no error but a user present returns normally.
            if (raw.success != true && raw.error != null || raw.user == null) {
                throw RemoteErrorException(raw.error)
            }
            return ChangePasswordRes(
                    user = raw.user
            )
        }
    }
}
