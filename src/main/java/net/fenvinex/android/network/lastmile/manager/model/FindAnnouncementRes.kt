/*
 * Parses a single-announcement response. Moshi reads the JSON into Raw, then Adapter's @FromJson
 * method checks it and unwraps the announcement into FindAnnouncementRes. Adapter must be
 * registered with Moshi for Raw to be converted.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class FindAnnouncementRes(
    val announcement: AnnouncementDto?
) {

    data class Raw(
        @Json(name = "announcement") val announcement: AnnouncementDto? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null
    )

    class Adapter {
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): FindAnnouncementRes {
            // && binds tighter than ||, so this throws on an error reply, and also whenever
            // announcement is null even if success is true. In that second case raw.error may
            // itself be null.
            if (raw.success != true && raw.error != null || raw.announcement == null) throw RemoteErrorException(raw.error)
            return FindAnnouncementRes(
                announcement = raw.announcement
            )
        }
    }
}
