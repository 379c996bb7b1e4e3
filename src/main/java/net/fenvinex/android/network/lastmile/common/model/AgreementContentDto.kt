/*
 * Serializable Moshi record of agreement text with its date and version; the JSON key contents
 * maps to the property content.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Date

data class AgreementContentDto(
        @Json(name = "date") val date: Date?,
        @Json(name = "version") val version: String?,
        @Json(name = "contents") val content: String?
) : Serializable
