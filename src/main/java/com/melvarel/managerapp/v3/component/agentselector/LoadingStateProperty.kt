/*
 * Property reference that reads `loadingState` from a `GlobalState` of selector `State`.
 */
package com.melvarel.managerapp.v3.component.agentselector

import net.fenvinex.android.architecture.redux.GlobalState

internal val LoadingStateProperty = GlobalState<State>::loadingState
