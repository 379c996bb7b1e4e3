/*
 * Turns any Throwable into a ShowError action, so a failing stream ends with an action rather than
 * an error.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.functions.Function

internal object ErrorToStateMapper : Function<Throwable, ReduxAction> {
    override fun apply(it: Throwable): ReduxAction = Action.ShowError(it)
}
