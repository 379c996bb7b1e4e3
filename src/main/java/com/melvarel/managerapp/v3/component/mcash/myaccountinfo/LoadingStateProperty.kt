/*
 * Property reference that reads the loading state from this component's global state.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo

import net.fenvinex.android.architecture.redux.GlobalState

internal val LoadingStateProperty = GlobalState<State>::loadingState
