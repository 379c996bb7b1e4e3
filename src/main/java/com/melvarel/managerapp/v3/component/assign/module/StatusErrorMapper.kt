/*
 * Maps any failure of the status check, including a thrown AssignException, to one ShowError
 * action tagged "assign".
 */
package com.melvarel.managerapp.v3.component.assign.module

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.Action

object StatusErrorMapper : Function<Throwable, ReduxAction> {
  override fun apply(t: Throwable): ReduxAction {
    return Action.ShowError(t, "assign")
  }
}
