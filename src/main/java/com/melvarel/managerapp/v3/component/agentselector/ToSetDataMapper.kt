/*
 * Wraps valid selector data in a SetData action so the load result is emitted as a redux action.
 */
package com.melvarel.managerapp.v3.component.agentselector

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.functions.Function

internal object ToSetDataMapper : Function<State.Data.Valid, ReduxAction> {
    override fun apply(it: State.Data.Valid): ReduxAction {
        return AgentSelectorEvent.SetData(it)
    }
}
