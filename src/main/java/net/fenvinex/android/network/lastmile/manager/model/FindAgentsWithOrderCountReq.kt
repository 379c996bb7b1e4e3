package net.fenvinex.android.network.lastmile.manager.model

import g.d.a.g_2
import net.fenvinex.android.network.lastmile.common.model.AgentOrderStatusesDto
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.EmploymentStatusDto
import net.fenvinex.android.network.lastmile.common.model.Emptiable
import net.fenvinex.android.network.lastmile.common.model.VehicleTypeDto

@Deprecated("This data class is no longer used")
data class FindAgentsWithOrderCountReq (
    @g_2(name = "page") val page: Int,
    @g_2(name = "size") val size: Int,
    @g_2(name = "partnerId") val partnerId: Emptiable<Long>? = null,
    @g_2(name = "employmentStatus") val employmentStatus: EmploymentStatusDto? = null,
    @g_2(name = "status") val status: AgentStatusDto? = null,

    @g_2(name = "agentId") val agentId: Emptiable<Long>? = null,
    @g_2(name = "agentName") val agentName: Emptiable<String>? = null,
    @g_2(name = "agentNumber") val agentNumber: Emptiable<String>? = null,
    @g_2(name = "agentOrderStatuses") val agentOrderStatuses: List<AgentOrderStatusesDto>? = null,
    @g_2(name = "agentPhone") val agentPhone: Emptiable<String>? = null,
    @g_2(name = "barcode") val barcode: Emptiable<String>? = null,
    @g_2(name = "destDong") val destDong: Emptiable<String>? = null,
    @g_2(name = "locatedDong") val locatedDong: Emptiable<String>? = null,
    @g_2(name = "orderId") val orderId: Emptiable<Long>? = null,
    @g_2(name = "originDong") val originDong: Emptiable<String>? = null,
    @g_2(name = "vehicleTypes") val vehicleTypes: List<VehicleTypeDto>? = null,
)
