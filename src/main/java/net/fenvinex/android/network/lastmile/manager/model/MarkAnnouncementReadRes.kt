/*
 * Validates the response to marking an announcement read and unwraps the updated AnnouncementDto.
 * The adapter's fromJson turns the nullable Raw envelope into a non-null result or throws
 * RemoteErrorException.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class MarkAnnouncementReadRes(
    val announcement: AnnouncementDto
) {
    data class Raw(
        @Json(name = "announcement")
        val announcement: AnnouncementDto? = null,

        @Json(name = "error")
        val error: ErrorDto? = null,

        @Json(name = "success")
        val success: Boolean? = null
    )

    class Adapter{
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): MarkAnnouncementReadRes =
            if (raw.success == true || raw.error == null) {
                // Reached when success is true or no error is present. A missing announcement
                // still throws, passing raw.error even if it is null, e.g. success=true with no
                // announcement.
                MarkAnnouncementReadRes(
                    announcement = raw.announcement ?: throw RemoteErrorException(raw.error)
                )
            } else {
                // Only success not true together with a present error gets here.
                throw RemoteErrorException(raw.error)
            }
    }
}
