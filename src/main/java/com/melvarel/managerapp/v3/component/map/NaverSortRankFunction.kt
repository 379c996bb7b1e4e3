/*
 * A stateless function that returns the order marker icon value for an order and task type from
 * MarkerResolver.getOrderMarkerIcon.
 */
package com.melvarel.managerapp.v3.component.map

import com.melvarel.managerapp.v3.component.map.MapContract.MarkerResolver
import com.melvarel.managerapp.v3.component.map.MapContract.TaskType
import net.fenvinex.android.network.lastmile.common.model.OrderDto

object NaverSortRankFunction : (OrderDto, TaskType) -> Int {
    override fun invoke(orderDto: OrderDto, taskType: TaskType): Int {
        return MarkerResolver.getOrderMarkerIcon(orderDto, taskType)
    }
}
