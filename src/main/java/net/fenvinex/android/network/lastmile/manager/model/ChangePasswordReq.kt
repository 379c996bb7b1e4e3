/*
 * Password change request; all three fields are nullable, and Moshi omits null fields unless
 * configured to serialize nulls.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json

data class ChangePasswordReq(
        @Json(name = "currentPassword") val currentPassword: String?,

        @Json(name = "newPassword") val newPassword: String?,

        @Json(name = "username") val username: String?,
)
