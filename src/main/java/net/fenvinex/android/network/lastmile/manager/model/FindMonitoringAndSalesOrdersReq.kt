/*
 * Request body for a paged order search, which Moshi writes under the given JSON names.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.Emptiable
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.network.lastmile.common.model.SortDirectionDto

/**
 * The filters default to null. Moshi skips null fields by default, so unset filters are left out
 * of the JSON.
 */
data class FindMonitoringAndSalesOrdersReq(
    // 페이지 번호
    @Json(name = "page") val page: Int,
    // 페이지 크기
    @Json(name = "size") val size: Int,
    // 오더상태
    @Json(name = "statuses") val statuses: List<OrderStatusDto>? = null,
    // 배송사 id
    @Json(name = "partnerId") val partnerId: Emptiable<Long>? = null,
    // 정렬 방향
    @Json(name = "sortDirection") val sortDirection: SortDirectionDto? = null
)
