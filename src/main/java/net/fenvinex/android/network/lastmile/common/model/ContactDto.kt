/*
 * Contact name and two phone numbers read from JSON; any of the three may be null.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class ContactDto(
        @Json(name = "name") val name: String?,
        @Json(name = "phone1") val phone1: String?,
        @Json(name = "phone2") val phone2: String?
) : Serializable
