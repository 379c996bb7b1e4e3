package com.melvarel.managerapp.v3.component.main

import j.b.b0.g_2
import j.b.o_2
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object AppUpdateCheckErrorHandler : g_2<Throwable, o_2<ReduxAction>> {
    override fun apply(throwable: Throwable): o_2<ReduxAction> {
        Logger.warn("MainVM", "failed to check app update", throwable)

        return o_2.L()
    }
}
