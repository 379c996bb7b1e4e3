/*
 * Converts any Throwable into an Action.ShowError action carrying it, so a stream can end with an
 * action instead of an error signal.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object ErrorEventMapper : Function<Throwable, ReduxAction> {
    override fun apply(it: Throwable) = Action.ShowError(it)
}
