/*
 * Returns the location name for the given task type, always taken from the order captured at
 * construction. The order argument passed at call time is ignored.
 */
package com.melvarel.managerapp.v3.component.map

import com.melvarel.managerapp.v3.component.map.MapContract.MarkerResolver
import com.melvarel.managerapp.v3.component.map.MapContract.TaskType
import net.fenvinex.android.network.lastmile.common.model.OrderDto

class DaumTaskLabelFunction(private val order: OrderDto) : (OrderDto, TaskType) -> String {
    override fun invoke(ignoredOrder: OrderDto, taskType: TaskType): String {
        return MarkerResolver.getLocationName(order, taskType)
    }
}
