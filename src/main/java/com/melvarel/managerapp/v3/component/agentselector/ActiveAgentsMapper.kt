package com.melvarel.managerapp.v3.component.agentselector

import io.reactivex.functions.Function
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.manager.model.GetAgentsWithOrderCountRes

internal object ActiveAgentsMapper : Function<GetAgentsWithOrderCountRes, AgentSelectorState.StateData.Success> {
    override fun apply(res: GetAgentsWithOrderCountRes): AgentSelectorState.StateData.Success {
        return AgentSelectorState.StateData.Success(
            agents = res.agents.filter {
                it.status == AgentStatusDto.ON_DUTY || it.status == AgentStatusDto.REJECTING_ORDERS
            }.toMutableList()
        )
    }
}
