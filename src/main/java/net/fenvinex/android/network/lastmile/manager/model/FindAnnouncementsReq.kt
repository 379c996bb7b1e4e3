/*
 * Request body for one page of announcements, giving the page number and page size.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json

data class FindAnnouncementsReq(
    @Json(name = "page") val page: Int,
    @Json(name = "size") val size: Int
)
