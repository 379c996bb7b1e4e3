/*
 * Converts a decoded JSON envelope into one typed page of partner statistics. Raw mirrors the wire
 * form, with every field nullable. When this Adapter is registered with Moshi, Moshi decodes Raw
 * first and passes it to fromJson. fromJson rejects reported errors, then demands every paging
 * field, so a built ListPartnerStatsRes never holds nulls.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.PartnerStatsDto

data class ListPartnerStatsRes(
    val partnerStats: List<PartnerStatsDto>,
    val hasNext: Boolean,
    val hasPrevious: Boolean,
    val totalItems: Int,
    val totalPages: Int
) {
    data class Raw(
        @Json(name = "error")
        var error: ErrorDto? = null,

        @Json(name = "success")
        var success: Boolean? = null,

        @Json(name = "partnerStats")
        var partnerStats: List<PartnerStatsDto>? = null,

        @Json(name = "hasNext")
        val hasNext: Boolean? = null,

        @Json(name = "hasPrevious")
        val hasPrevious: Boolean? = null,

        @Json(name = "totalItems")
        val totalItems: Int? = null,

        @Json(name = "totalPages")
        val totalPages: Int? = null
    )

    class Adapter{
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): ListPartnerStatsRes {
            // An error throws only when success is not true. With success=null and error=null, the
            // check passes and the requireNotNull steps below decide.
            if (raw.success != true && raw.error != null) {
                throw RemoteErrorException(raw.error)
            }
            // requireNotNull throws IllegalArgumentException for any absent field. For example,
            // success=true with totalPages missing fails here rather than returning.
            return ListPartnerStatsRes(
                partnerStats = requireNotNull(raw.partnerStats),
                hasNext = requireNotNull(raw.hasNext),
                hasPrevious = requireNotNull(raw.hasPrevious),
                totalItems = requireNotNull(raw.totalItems),
                totalPages = requireNotNull(raw.totalPages),
            )
        }
    }
}
