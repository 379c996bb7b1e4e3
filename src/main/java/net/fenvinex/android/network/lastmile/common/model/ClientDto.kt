/*
 * Client id and name read from JSON; both are nullable.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class ClientDto(
        @Json(name = "id") val id: Long?,
        @Json(name = "name") val name: String?
) : Serializable
