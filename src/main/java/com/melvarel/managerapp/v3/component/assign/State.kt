/*
 * Holds the order id, the currently assigned agent id and the agent list result. Data starts as
 * Idle, then becomes Valid with the agents or Invalid with the error.
 */
package com.melvarel.managerapp.v3.component.assign

import com.melvarel.managerapp.v3.component.assign.module.Clock
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto
import java.io.Serializable

data class State (
    override val orderId: Long,
    val assignedAgentId: Long?,
    val data: Data = Data.Idle
): Clock, Serializable {

    sealed class Data : Serializable {
        data class Valid(val agents: List<AgentOrderCountDto>): Data()
        data class Invalid(val throwable: Throwable): Data()
        object Idle: Data()
    }
}
