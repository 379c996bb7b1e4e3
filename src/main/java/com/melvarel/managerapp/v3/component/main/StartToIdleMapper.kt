/*
 * Rewrites a ResetAction into SetState(IDLE) when the drawer is in START. Any other action, or a
 * reset in any other drawer state, passes through unchanged.
 */
package com.melvarel.managerapp.v3.component.main

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal class StartToIdleMapper(private val stateProvider: () -> GlobalState<MainState>) : Function<ReduxAction, ReduxAction> {
    override fun apply(it: ReduxAction): ReduxAction {
        if (it is MainAction.ResetAction) {
            // The state is read through the provider on each call, so the check uses the state at
            // that moment.
            val globalState = stateProvider.invoke()
            val state = globalState.subState

            if (state.drawerState == MainState.DrawerState.START) {
                return MainAction.SetState(MainState.DrawerState.IDLE)
            }
        }
        return it
    }
}
