package net.fenvinex.android.network.lastmile.manager.model

import g.d.a.g_2
import java.util.Date
import net.fenvinex.android.network.lastmile.common.model.Emptiable
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

data class FindOrdersReq(
        @g_2(name = "page") val page: Int,
        @g_2(name = "size") val size: Int,
        @g_2(name = "agentId") val agentId: Emptiable<Long>? = null,
        @g_2(name = "agentName") val agentName: Emptiable<String>? = null,
        @g_2(name = "agentNumber") val agentNumber: Emptiable<String>? = null,
        @g_2(name = "applicantClientName") val applicantClientName: Emptiable<String>? = null,
        @g_2(name = "applicantName") val applicantName: Emptiable<String>? = null,
        @g_2(name = "applicantPhone") val applicantPhone: Emptiable<String>? = null,
        @g_2(name = "clientId") val clientId: Emptiable<Long>? = null,
        @g_2(name = "departmentId") val departmentId: Emptiable<Long>? = null,
        @g_2(name = "destAddress") val destAddress: Emptiable<String>? = null,
        @g_2(name = "destCompanyName") val destCompanyName: Emptiable<String>? = null,
        @g_2(name = "destPhone") val destPhone: Emptiable<String>? = null,
        @g_2(name = "endDate") val endDate: Date? = null,
        @g_2(name = "managementPartnerId") val managementPartnerId: Emptiable<Long>? = null,
        @g_2(name = "monitoringPartnerId") val monitoringPartnerId: Emptiable<Long>? = null,
        @g_2(name = "operatorName") val operatorName: Emptiable<String>? = null,
        @g_2(name = "orderNumber") val orderNumber: Emptiable<String>? = null,
        @g_2(name = "originAddress") val originAddress: Emptiable<String>? = null,
        @g_2(name = "originCompanyName") val originCompanyName: Emptiable<String>? = null,
        @g_2(name = "originPhone") val originPhone: Emptiable<String>? = null,
        @g_2(name = "salesPartnerId") val salesPartnerId: Emptiable<Long>? = null,
        @g_2(name = "startDate") val startDate: Date? = null,
        @g_2(name = "statuses") val statuses: List<OrderStatusDto>? = null,
        @g_2(name = "enforcedAssignmentNotConform") val enforcedAssignmentNotConfirm: Boolean? = null
)
