package com.melvarel.managerapp.v3.component.assign

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.core.ReduxEvent

object SetDataWrapper : Function<State.Data.Valid, ReduxEvent> {
    override fun apply(it: State.Data.Valid): ReduxEvent {
        return Event.SetData(it)
    }
}
