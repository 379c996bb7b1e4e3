package com.melvarel.managerapp.v3.component.main

import j.b.b0.g_2
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal class StartToIdleMapper(private val stateProvider: () -> GlobalState) : g_2<ReduxAction, ReduxAction> {
    override fun apply(it: ReduxAction): ReduxAction {
        if (it is MainAction.ResetAction) {
            val globalState = stateProvider.invoke()
            val state = globalState.subState() as MainState

            if (state.drawerState == MainState.DrawerState.START) {
                return MainAction.SetState(MainState.DrawerState.IDLE)
            }
        }
        return it
    }
}
