/*
 * Converts any Throwable into an Action.ShowError that carries it, so errors can be dispatched as
 * ordinary actions.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.Action

internal object ThrowableToErrorMapper : Function<Throwable, ReduxAction> {

    override fun apply(it: Throwable): ReduxAction = Action.ShowError(it)
}
