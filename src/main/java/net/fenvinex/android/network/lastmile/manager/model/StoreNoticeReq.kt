/*
 * Moshi request body for a notice; titlePrefix defaults to null, so callers may omit it.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json

data class StoreNoticeReq(
    @Json(name = "titlePrefix")
    val titlePrefix: String? = null,

    @Json(name = "title")
    val title: String?,

    @Json(name = "content")
    val content: String?
)
