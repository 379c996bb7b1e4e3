/*
 * Holds the agent stats state, which is Serializable. Its data is Initial, a Valid paged agent
 * list with an end-of-list flag, or Invalid holding the thrown error.
 */
package com.melvarel.managerapp.v3.component.agentstats

import java.io.Serializable
import net.fenvinex.android.network.lastmile.common.model.AgentStatsDto

data class State(
    val data: Data = Data.Initial
): Serializable {

    sealed class Data: Serializable {

        object Initial: Data()

        data class Valid(
            val agents: List<AgentStatsDto>,
            val page: Int,
            val endOfList: Boolean
        ): Data()

        data class Invalid(
            val throwable: Throwable
        ): Data()
    }

}
