/*
 * Turns any Throwable into an Action.ShowError that carries that same throwable, so a failure
 * becomes an ordinary ReduxAction.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.architecture.redux.Action

internal object ErrorToEventMapper : Function<Throwable, ReduxAction> {

    override fun apply(e: Throwable): ReduxAction {
        return Action.ShowError(error = e)
    }
}
