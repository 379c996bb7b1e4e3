/*
 * Turns a pickup adjustments response into an AgentSelectionConfirmed action that carries the
 * adjustment list without its first and last entries.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.functions.Function
import net.fenvinex.android.network.lastmile.manager.model.FindPickupAdjustmentsRes

internal object AdjustmentsLoadedMapper : Function<FindPickupAdjustmentsRes, ReduxAction> {

    // Keeps only the entries between the first and the last adjustment.
    override fun apply(it: FindPickupAdjustmentsRes): ReduxAction =
            OrderDetailEvent.AgentSelectionConfirmed(
                if (it.orderPickupAdjustments.size > 2) {
                    // With five entries, subList(1, 4) keeps indices 1 to 3, and toList builds a
                    // separate list instead of keeping a view onto the response list.
                    it.orderPickupAdjustments.subList(1, it.orderPickupAdjustments.size - 1).toList()
                } else {
                    // Two or fewer entries leave nothing between the first and the last, so an
                    // empty list is sent.
                    emptyList()
                }
            )
}
