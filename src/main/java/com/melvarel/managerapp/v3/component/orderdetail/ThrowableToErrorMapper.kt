package com.melvarel.managerapp.v3.component.orderdetail

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxEvent

internal object ThrowableToErrorMapper : Function<Throwable, ReduxEvent> {

    override fun apply(it: Throwable): ReduxEvent = Action.ShowError(it)
}
