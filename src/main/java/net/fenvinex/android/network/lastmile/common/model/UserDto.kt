/*
 * User record read from JSON; id is the one non-nullable field, and username, name and partnerId
 * may be null.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class UserDto(
        @Json(name = "id") val id: Long,
        @Json(name = "username") val username: String?,
        @Json(name = "name") val name: String?,
        @Json(name = "partnerId") val partnerId: Long?
) : Serializable
