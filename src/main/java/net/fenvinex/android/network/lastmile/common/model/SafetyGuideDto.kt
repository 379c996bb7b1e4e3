/*
 * Safety guide entry, Serializable for Java serialization; id is its only non-nullable field.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

import java.io.Serializable
import java.util.Date

data class SafetyGuideDto(
    @Json(name = "id") val id: Long,
    @Json(name = "title") val title: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "createdAt") val createdAt: Date?
) : Serializable
