/*
 * Returns the loading state held by the global state wrapper.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

import net.fenvinex.android.architecture.redux.GlobalState

object LoadingStateProperty {
    fun get(o: GlobalState<State>) = o.loadingState
}
