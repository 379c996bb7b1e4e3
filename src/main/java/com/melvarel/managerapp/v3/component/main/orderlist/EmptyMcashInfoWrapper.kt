/*
 * Turns any error into a McashInfoOrNull holding null, so a failed mcash lookup still produces a
 * value.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import io.reactivex.functions.Function

object EmptyMcashInfoWrapper: Function<Throwable, OrderListViewModel.McashInfoOrNull> {
    override fun apply(it: Throwable) = OrderListViewModel.McashInfoOrNull(null)
}
