/*
 * Wraps a State.McashInfo in a non-null McashInfoOrNull, the success counterpart of
 * EmptyMcashInfoWrapper.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import io.reactivex.functions.Function

object McashInfoWrapper: Function<State.McashInfo, OrderListViewModel.McashInfoOrNull> {
    override fun apply(it: State.McashInfo) = OrderListViewModel.McashInfoOrNull(it)
}
