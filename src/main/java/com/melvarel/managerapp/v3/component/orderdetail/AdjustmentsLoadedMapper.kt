package com.melvarel.managerapp.v3.component.orderdetail

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.core.ReduxEvent
import net.fenvinex.android.network.lastmile.manager.model.FindPickupAdjustmentsRes

internal object AdjustmentsLoadedMapper : Function<FindPickupAdjustmentsRes, ReduxEvent> {

    // Keeps only the entries between the first and the last adjustment.
    override fun apply(it: FindPickupAdjustmentsRes): ReduxEvent =
            OrderDetailEvent.AgentSelectionConfirmed(
                if (it.orderPickupAdjustments.size > 2) {
                    it.orderPickupAdjustments.subList(1, it.orderPickupAdjustments.size - 1).toList()
                } else {
                    emptyList()
                }
            )
}
