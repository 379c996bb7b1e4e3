/*
 * Folds each mcash fetch status into State: a success replaces mcashData with deposit and pending
 * amounts, and every status is stored in mcashAsync.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import net.fenvinex.android.network.lastmile.manager.model.GetMcashRes

object GetMcashStateReducer :
    (State, Async<GetMcashRes>) -> State {

    override fun invoke(state: State, async: Async<GetMcashRes>): State {
        var nextState = state

        if (async is Success) {
            val mcashRes = async()
            // A missing amount object or a null amount becomes 0.0, so a success always leaves
            // mcashData set.
            val deposit = mcashRes.depositMcashAmount?.amount ?: 0.0
            val pending = mcashRes.pendingMcashAmount?.amount ?: 0.0

            nextState = nextState.copy(
                mcashData = McashData(deposit.toDouble(), pending.toDouble())
            )
        }

        // This step also runs on loading and failure, so mcashData from an earlier success stays
        // in place.
        return nextState.copy(
            mcashAsync = async
        )
    }
}
