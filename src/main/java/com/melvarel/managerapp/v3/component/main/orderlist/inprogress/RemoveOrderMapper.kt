/*
 * Handles an order status change against the loaded list. If the new status still fits the current
 * tab, it emits ContentInvalidated so the list reloads. Otherwise it removes that order locally
 * and emits SetContent. Any other action passes through unchanged.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

internal class RemoveOrderMapper(
        private val getState: () -> GlobalState<State>
) : Function<ReduxAction, ObservableSource<out ReduxAction>> {

    override fun apply(event: ReduxAction): ObservableSource<out ReduxAction> {
        val action = event as? InProgressAction.OrderStatusChanged ?: return Observable.just(event)
        val state = getState().subState
        // Without Valid content there is no list to edit, so nothing is emitted.
        val content = state.content as? State.Content.Valid ?: return Observable.empty<ReduxAction>()
        val tab = state.tab

        // Status still belongs to the current tab: reload instead of removing the order
        if (when (tab) {
                    State.Tab.ALL -> action.status in arrayOf(OrderStatusDto.ASSIGNED, OrderStatusDto.PICKED_UP, OrderStatusDto.RETURN)
                    State.Tab.ASSIGNED -> action.status == OrderStatusDto.ASSIGNED
                    State.Tab.PICKED_UP -> action.status in arrayOf(OrderStatusDto.PICKED_UP, OrderStatusDto.RETURN)
                }
        ) return Observable.just(InProgressAction.ContentInvalidated(tab))

        val index = content.orders.indexOfFirst { it.order.id == action.orderId }
        // If the order is not in the loaded list, no action is emitted.
        if (index < 0) return Observable.empty()
        // Copies the list before removing from it, so the current state's list is not changed. For
        // example, index 1 of [a, b, c] leaves [a, c].
        val orders = ArrayList(content.orders).apply { removeAt(index) }
        val newContent = content.copy(orders = orders)
        return Observable.just(InProgressAction.SetContent(newContent))
    }
}
