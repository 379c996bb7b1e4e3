package net.fenvinex.android.network.lastmile.manager.model

import g.d.a.g_2
import net.fenvinex.android.network.lastmile.common.model.Emptiable
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.network.lastmile.common.model.SortDirectionDto

data class FindMonitoringAndSalesOrdersReq(
    // 페이지 번호
    @g_2(name = "page") val page: Int,
    // 페이지 크기
    @g_2(name = "size") val size: Int,
    // 오더상태
    @g_2(name = "statuses") val statuses: List<OrderStatusDto>? = null,
    // 배송사 id
    @g_2(name = "partnerId") val partnerId: Emptiable<Long>? = null,
    // 정렬 방향
    @g_2(name = "sortDirection") val sortDirection: SortDirectionDto? = null
)
