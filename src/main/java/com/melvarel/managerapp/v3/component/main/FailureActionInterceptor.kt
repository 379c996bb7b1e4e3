package com.melvarel.managerapp.v3.component.main

import j.b.b0.h_2
import j.b.i0.b
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal class FailureActionInterceptor(private val subject: b<ReduxAction>) : h_2<ReduxAction> {
    override fun c(it: ReduxAction): Boolean {
        if (it is MainAction.ResetAction) {
            subject.g(it)
            return false
        }
        return true
    }
}
