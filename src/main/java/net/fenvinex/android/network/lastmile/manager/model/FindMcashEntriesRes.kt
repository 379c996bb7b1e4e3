/*
 * Converts the paged M-cash list response from JSON into a result with no null fields. Moshi first
 * reads the JSON into Raw, where every field is nullable. Adapter.fromJson then either throws the
 * server error or requires every page field.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import app.network.api.RemoteErrorException
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.McashEntryDto

data class FindMcashEntriesRes(
    // M캐시 목록
    val entries: List<McashEntryDto>?,
    // 다음 페이지 존재여부
    val hasNext: Boolean,
    // 이전 페이지 존재여부
    val hasPrevious: Boolean,
    // 전체 요소개수
    val totalItems: Long,
    // 전체 페이지 개수
    val totalPages: Int
) {

    data class Raw(
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "entries") val entries: List<McashEntryDto>?,
        @Json(name = "totalPages") val totalPages: Int?,
        @Json(name = "totalItems") val totalItems: Long?,
        @Json(name = "hasNext") val hasNext: Boolean?,
        @Json(name = "hasPrevious") val hasPrevious: Boolean?
    )

    class Adapter {

        @FromJson
        fun fromJson(raw: Raw): FindMcashEntriesRes {
            // This throws only when success is not true and an error object is present. A response
            // with no success flag and no error falls through to the checks below.
            if (raw.success != true && raw.error != null) {
                throw RemoteErrorException(raw.error)
            }

            // A missing field makes requireNotNull throw IllegalArgumentException. The entries
            // field must be present, but it may be an empty list.
            return FindMcashEntriesRes(
                entries = requireNotNull(raw.entries),
                hasNext = requireNotNull(raw.hasNext),
                hasPrevious = requireNotNull(raw.hasPrevious),
                totalItems = requireNotNull(raw.totalItems),
                totalPages = requireNotNull(raw.totalPages)
            )
        }
    }
}
