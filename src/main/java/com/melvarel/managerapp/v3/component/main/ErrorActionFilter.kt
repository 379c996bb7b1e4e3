package com.melvarel.managerapp.v3.component.main

import j.b.b0.h_2
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object ErrorActionFilter : h_2<ReduxAction> {
    override fun c(it: ReduxAction): Boolean {
        return it is Action.None
    }
}
