/*
 * Reads the loading state from the GlobalState wrapper around CompletedState, not from
 * CompletedState itself.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

import net.fenvinex.android.architecture.redux.GlobalState

internal object LoadingStateProperty {
    fun get(state: GlobalState<CompletedState>): GlobalState.LoadingState = state.loadingState
}
