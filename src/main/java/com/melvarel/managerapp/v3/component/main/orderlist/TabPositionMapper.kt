package com.melvarel.managerapp.v3.component.main.orderlist

object TabPositionMapper {
    fun toPosition(tab: OrderListState.OrderTab): Int {
        return when(tab) {
            OrderListState.OrderTab.PENDING -> 0
            OrderListState.OrderTab.INPROGRESS -> 1
            OrderListState.OrderTab.COMPLETED -> 2
        }
    }
    fun toTab(position: Int): OrderListState.OrderTab {
        return when(position) {
            0 -> OrderListState.OrderTab.PENDING
            1 -> OrderListState.OrderTab.INPROGRESS
            2 -> OrderListState.OrderTab.COMPLETED
            else -> throw UnsupportedOperationException("Unhandled position $position")
        }
    }

}
