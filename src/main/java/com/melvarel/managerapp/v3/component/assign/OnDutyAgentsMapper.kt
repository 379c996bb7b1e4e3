/*
 * Turns the agents response into valid screen data that holds only agents whose status is ON_DUTY;
 * a null agent list gives an empty but still valid list.
 */
package com.melvarel.managerapp.v3.component.assign

import io.reactivex.functions.Function
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.manager.model.GetAgentsWithOrderCountRes

object OnDutyAgentsMapper : Function<GetAgentsWithOrderCountRes, State.Data.Valid> {
    override fun apply(res: GetAgentsWithOrderCountRes): State.Data.Valid {
        val onDutyAgents = res.agents.orEmpty().filter { it.status == AgentStatusDto.ON_DUTY }
        return State.Data.Valid(onDutyAgents.toMutableList())
    }
}
