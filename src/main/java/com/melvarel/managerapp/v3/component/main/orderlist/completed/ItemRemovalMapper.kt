/*
 * Turns OrderStatusChanged actions into list updates for the completed-order screen and passes
 * every other action through unchanged. For a status change it reads the current state. With no
 * valid content, nothing is emitted. If the current tab shows the new status, it emits
 * ContentInvalidated for that tab. Otherwise it removes the changed order and emits SetContent
 * with the shortened list.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import com.melvarel.managerapp.v3.component.main.orderlist.OrderListItem
import com.melvarel.managerapp.v3.component.main.orderlist.completed.CompletedState.Content
import com.melvarel.managerapp.v3.component.main.orderlist.completed.CompletedState.CompletedTab
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal class ItemRemovalMapper(
    private val stateProvider: () -> GlobalState<CompletedState>,
) : Function<ReduxAction, ObservableSource<out ReduxAction>> {

    override fun apply(event: ReduxAction): ObservableSource<out ReduxAction> {
        if (event !is CompletedAction.OrderStatusChanged) return Observable.just(event)
        val state: CompletedState = stateProvider().subState
        val content: Content.Valid = state.content as? Content.Valid ?: return Observable.empty()
        val tab: CompletedTab = state.tab
        // A status shown by the current tab reloads it; any other status drops the order from the list.
        val requiresInvalidation: Boolean = when (tab) {
            // Example: on the COMPLETED tab, a CANCELED status is not listed, so the order is
            // removed instead of the tab reloading.
            CompletedTab.ALL -> event.status in
                listOf(OrderStatusDto.DELIVERED, OrderStatusDto.CANCELED, OrderStatusDto.RETURNED)
            CompletedTab.COMPLETED -> event.status in
                listOf(OrderStatusDto.DELIVERED, OrderStatusDto.RETURNED)
            CompletedTab.CANCELED -> event.status == OrderStatusDto.CANCELED
        }
        if (requiresInvalidation) return Observable.just(CompletedAction.ContentInvalidated(tab = tab))
        val index: Int = content.orders.indexOfFirst { it.order.id == event.orderId }
        // An order that is not in the list emits nothing.
        if (index < 0) return Observable.empty()
        // Copies the list so the current Content stays unchanged.
        val orders: MutableList<OrderListItem> = content.orders.toMutableList()
        orders.removeAt(index = index)
        return Observable.just(CompletedAction.SetContent(content = content.copy(orders = orders)))
    }
}
