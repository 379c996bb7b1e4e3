/*
 * Maps any Throwable into an OrderDetailEvent.AgentSelected action that carries the error, so a
 * failure can travel as an ordinary action.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.functions.Function

internal object LoadFailureMapper : Function<Throwable, ReduxAction> {

    override fun apply(it: Throwable): ReduxAction = OrderDetailEvent.AgentSelected(it)
}
