package com.melvarel.managerapp.v3.component.main

import j.b.b0.g_2
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object PolicyErrorToAction : g_2<Throwable, ReduxAction> {
    override fun apply(it: Throwable): ReduxAction {
        return Action.ShowError(it)
    }
}
