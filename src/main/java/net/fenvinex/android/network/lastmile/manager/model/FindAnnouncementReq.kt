/*
 * Request body that asks for a single announcement by its id.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json

data class FindAnnouncementReq(
    @Json(name = "announcementId") val announcementId: Long
)
