/*
 * Wraps any Throwable in an Action.ShowError that carries it, so an error can travel downstream as
 * an ordinary action.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object ErrorToEventMapper : Function<Throwable, ReduxAction> {

    override fun apply(it: Throwable): ReduxAction = Action.ShowError(it)
}
