package com.melvarel.managerapp.v3.component.main.orderlist.completed

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import com.melvarel.managerapp.v3.component.main.orderlist.OrderListItem
import com.melvarel.managerapp.v3.component.main.orderlist.completed.State.Content
import com.melvarel.managerapp.v3.component.main.orderlist.completed.State.Tab
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal class ItemRemovalMapper(
    private val stateProvider: () -> GlobalState<State>,
) : Function<ReduxAction, ObservableSource<out ReduxAction>> {

    override fun apply(event: ReduxAction): ObservableSource<out ReduxAction> {
        if (event !is CompletedAction.OrderStatusChanged) return Observable.just(event)
        val state: State = stateProvider().subState
        val content: Content.Valid = state.content as? Content.Valid ?: return Observable.empty()
        val tab: Tab = state.tab
        // A status shown by the current tab reloads it; any other status drops the order from the list.
        val requiresInvalidation: Boolean = when (tab) {
            Tab.ALL -> event.status in
                listOf(OrderStatusDto.DELIVERED, OrderStatusDto.CANCELED, OrderStatusDto.RETURNED)
            Tab.COMPLETED -> event.status in
                listOf(OrderStatusDto.DELIVERED, OrderStatusDto.RETURNED)
            Tab.CANCELED -> event.status == OrderStatusDto.CANCELED
        }
        if (requiresInvalidation) return Observable.just(CompletedAction.ContentInvalidated(tab = tab))
        val index: Int = content.orders.indexOfFirst { it.order.id == event.orderId }
        if (index < 0) return Observable.empty()
        val orders: MutableList<OrderListItem> = content.orders.toMutableList()
        orders.removeAt(index = index)
        return Observable.just(CompletedAction.SetContent(content = content.copy(orders = orders)))
    }
}
