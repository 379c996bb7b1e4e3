package com.melvarel.managerapp.v3.component.assign.module

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxEvent

object OrderErrorMapper : Function<Throwable, ReduxEvent> {
  override fun apply(t: Throwable): ReduxEvent {
    return Action.ShowError(t, "assign")
  }
}
