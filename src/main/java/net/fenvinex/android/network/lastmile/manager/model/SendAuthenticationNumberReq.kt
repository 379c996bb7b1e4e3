/*
 * Moshi request body carrying a user name and a phone number, each nullable.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json

data class SendAuthenticationNumberReq(
    @Json(name = "username")
    val userName: String?,

    @Json(name = "phoneNumber")
    val phoneNumber: String?
)
