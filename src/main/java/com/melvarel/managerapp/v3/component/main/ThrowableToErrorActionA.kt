/*
 * Maps any throwable to an Action.ShowError holding it. The body matches the other
 * throwable-to-ShowError mappers in this package.
 */
package com.melvarel.managerapp.v3.component.main

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object ThrowableToErrorActionA : Function<Throwable, ReduxAction> {
    override fun apply(it: Throwable): ReduxAction {
        return Action.ShowError(it)
    }
}
