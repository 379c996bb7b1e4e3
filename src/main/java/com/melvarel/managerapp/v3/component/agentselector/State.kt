/*
 * Serializable selector state whose data starts `Empty`, then holds either a list of agents
 * (`Valid`) or the error that occurred (`Invalid`).
 */
package com.melvarel.managerapp.v3.component.agentselector

import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto
import java.io.Serializable

data class State(
    val data: Data = Data.Empty
) : Serializable {
    sealed class Data : Serializable {
        object Empty: Data()
        data class Valid(val agents: List<AgentOrderCountDto>): Data()
        data class Invalid(val throwable: Throwable): Data()
    }
}
