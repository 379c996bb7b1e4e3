/*
 * Property reference that reads loadingState from a GlobalState wrapping this State.
 */
package com.melvarel.managerapp.v3.component.assign

import net.fenvinex.android.architecture.redux.GlobalState

internal val LOADING_STATE = GlobalState<State>::loadingState
