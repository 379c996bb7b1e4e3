/*
 * Wraps loaded data in a SetData event so the load can emit it as an action into the store.
 */
package com.melvarel.managerapp.v3.component.assign

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.functions.Function

object SetDataWrapper : Function<State.Data.Valid, ReduxAction> {
    override fun apply(it: State.Data.Valid): ReduxAction {
        return Event.SetData(it)
    }
}
