/*
 * Maps a partner search reply into FindPartnersRes: Moshi reads the JSON into Raw, with every
 * field nullable, then Adapter.fromJson checks it and builds the result. A reply whose success
 * isn't true and whose error is set becomes a RemoteErrorException.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import app.network.api.RemoteErrorException
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.PartnerDto

/** 협력사 조회 */
data class FindPartnersRes(
    /** 협력사 정보 리스트 */
    val partners: List<PartnerDto>,

    /** 다음 페이지 존재 여부 */
    val hasNext: Boolean,

    /** 이전 페이지 존재 여부 */
    val hasPrevious: Boolean,

    /** 조회된 전체 데이터 수 */
    val totalItems: Int,

    /** 조회된 전체 페이지 수 */
    val totalPages: Int,
) {
    /**
     * Every field defaults to null, so one shape holds both error and success replies, and Adapter
     * decides which one it is.
     */
    data class Raw(
        @Json(name = "error")
        val error: ErrorDto? = null,

        @Json(name = "success")
        val success: Boolean? = null,

        @Json(name = "partners")
        val partners: List<PartnerDto>? = null,

        @Json(name = "hasNext")
        val hasNext: Boolean? = null,

        @Json(name = "hasPrevious")
        val hasPrevious: Boolean? = null,

        @Json(name = "totalItems")
        val totalItems: Int? = null,

        @Json(name = "totalPages")
        val totalPages: Int? = null,
    )

    /**
     * partners is evaluated first, so the error check runs before the paging fields. A missing
     * field throws IllegalArgumentException from requireNotNull; for example, success true with no
     * hasNext does this.
     */
    class Adapter {
        /** 협력사 조회 */
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): FindPartnersRes = FindPartnersRes(
            partners = if (raw.success == true || raw.error == null) requireNotNull(raw.partners)
            else throw RemoteErrorException(raw.error),

            hasNext = requireNotNull(raw.hasNext),

            hasPrevious = requireNotNull(raw.hasPrevious),

            totalItems = requireNotNull(raw.totalItems),

            totalPages = requireNotNull(raw.totalPages),
        )
    }
}
