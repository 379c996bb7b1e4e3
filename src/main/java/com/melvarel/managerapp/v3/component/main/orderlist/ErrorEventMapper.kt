/*
 * Maps any Throwable to an Action.ShowError that carries it, so onErrorReturn can end a failed
 * stream with an error action.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxAction

object ErrorEventMapper: Function<Throwable, ReduxAction> {
    override fun apply(it: Throwable) = Action.ShowError(it)
}
