/*
 * Turns an agents-with-order-count response into valid selector data, keeping only agents whose
 * status is ON_DUTY or REJECTING_ORDERS; a null agent list yields an empty list.
 */
package com.melvarel.managerapp.v3.component.agentselector

import io.reactivex.functions.Function
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.manager.model.GetAgentsWithOrderCountRes

internal object ActiveAgentsMapper : Function<GetAgentsWithOrderCountRes, State.Data.Valid> {
    override fun apply(res: GetAgentsWithOrderCountRes): State.Data.Valid {
        return State.Data.Valid(
            agents = res.agents.orEmpty().filter {
                it.status == AgentStatusDto.ON_DUTY || it.status == AgentStatusDto.REJECTING_ORDERS
            }.toMutableList()
        )
    }
}
