package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.Emptiable

/** 협력사 조회 */
data class FindPartnersReq(
    /** 조회할 페이지 번호 */
    @Json(name = "page")
    val page: Int,

    /** 조회할 페이지의 데이터 수 */
    @Json(name = "size")
    val size: Int,

    /** 대표자명 검색어 */
    @Json(name = "ceoName")
    val ceoName: Emptiable<String>? = null,

    /** 동이름 검색어 */
    @Json(name = "dongName")
    val dongName: Emptiable<String>? = null,

    /** 협력사명 검색어 */
    @Json(name = "partnerName")
    val partnerName: Emptiable<String>? = null,

    /** 대표자 연락처 검색어 */
    @Json(name = "phone")
    val phone: Emptiable<String>? = null,
)
