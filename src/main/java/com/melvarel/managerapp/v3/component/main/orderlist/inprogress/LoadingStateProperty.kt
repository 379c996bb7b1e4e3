/*
 * Reads loadingState from the GlobalState wrapper, not from the inner State.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

import net.fenvinex.android.architecture.redux.GlobalState

internal object LoadingStateProperty {
    fun get(state: GlobalState<State>) = state.loadingState
}
