package com.melvarel.managerapp.v3.component.main.orderlist

import io.reactivex.functions.Function

object McashInfoWrapper: Function<OrderListState.McashInfo, OrderListViewModel.McashInfoOrNull> {
    override fun apply(it: OrderListState.McashInfo) = OrderListViewModel.McashInfoOrNull(it)
}
