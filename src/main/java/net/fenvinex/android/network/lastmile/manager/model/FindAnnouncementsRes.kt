/*
 * Turns a paged announcements reply into a result with no null fields, or throws. Moshi first
 * reads the body into Raw, where every field is optional, so a missing key becomes null instead of
 * failing the parse. Once Adapter is added to a Moshi instance, its @FromJson method converts Raw
 * into FindAnnouncementsRes.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import app.network.api.RemoteErrorException
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class FindAnnouncementsRes(
    val announcements: List<AnnouncementDto>,
    val hasNext: Boolean,
    val hasPrevious: Boolean,
    val totalItems: Int,
    val totalPages: Int
) {
    internal data class Raw(
        @Json(name = "announcements") val announcements: List<AnnouncementDto>? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "hasNext") val hasNext: Boolean? = null,
        @Json(name = "hasPrevious") val hasPrevious: Boolean? = null,
        @Json(name = "totalItems") val totalItems: Int? = null,
        @Json(name = "totalPages") val totalPages: Int? = null
    )

    internal class Adapter {
        @FromJson
        fun fromJson(raw: Raw): FindAnnouncementsRes = if (raw.success != true && raw.error != null) {
            throw RemoteErrorException(raw.error)
        } else {
            FindAnnouncementsRes(
                announcements = requireNotNull(raw.announcements),
                hasNext = requireNotNull(raw.hasNext),
                hasPrevious = requireNotNull(raw.hasPrevious),
                totalItems = requireNotNull(raw.totalItems),
                totalPages = requireNotNull(raw.totalPages)
            )
        }
    }
}
