/*
 * Request body serialized by Moshi, sending "username" for userName; every field may be null.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json

data class ResetPasswordReq(
    @Json(name = "username")
    val userName: String?,

    @Json(name = "authenticationNumber")
    val authenticationNumber: String?,

    @Json(name = "newPassword")
    val newPassword: String?
)
