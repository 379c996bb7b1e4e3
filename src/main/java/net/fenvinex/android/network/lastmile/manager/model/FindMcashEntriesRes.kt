package net.fenvinex.android.network.lastmile.manager.model

import g.d.a.f_2
import g.d.a.g_2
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
        @g_2(name = "error") val error: ErrorDto? = null,
        @g_2(name = "success") val success: Boolean? = null,
        @g_2(name = "entries") val entries: List<McashEntryDto>?,
        @g_2(name = "totalPages") val totalPages: Int?,
        @g_2(name = "totalItems") val totalItems: Long?,
        @g_2(name = "hasNext") val hasNext: Boolean?,
        @g_2(name = "hasPrevious") val hasPrevious: Boolean?
    )

    class Adapter {

        @f_2
        fun fromJson(raw: Raw): FindMcashEntriesRes {
            if (raw.success != true && raw.error != null) {
                throw RemoteErrorException(raw.error)
            }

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
