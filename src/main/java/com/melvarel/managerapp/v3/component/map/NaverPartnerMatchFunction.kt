/*
 * Picks the shared-marker icon for an order and task type, passing whether the captured order's
 * monitoring partner is the current account's partner.
 */
package com.melvarel.managerapp.v3.component.map

import com.melvarel.managerapp.v3.component.map.MapContract.MarkerResolver
import com.melvarel.managerapp.v3.component.map.MapContract.TaskType
import net.fenvinex.android.network.lastmile.common.model.OrderDto

class NaverPartnerMatchFunction(
    private val order: OrderDto,
    private val impl: AgentListMapNaverImpl
) : (OrderDto, TaskType) -> Int {
    override fun invoke(orderDto: OrderDto, taskType: TaskType): Int {
            return MarkerResolver.getSharedMarkerIcon(
                orderDto,
                taskType,
                order.monitoringPartnerId == impl.accountManager.getAccount()?.partnerId
            )
    }
}
