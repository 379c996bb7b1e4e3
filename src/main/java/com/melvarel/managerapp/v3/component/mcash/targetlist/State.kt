/*
 * Screen state: loaded data, which stays null until a refresh first succeeds, separate async
 * status for refresh and load-more, and current connectivity.
 */
package com.melvarel.managerapp.v3.component.mcash.targetlist

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.manager.model.FindAgentsRes

data class State(val data: Data? = null,
                 val refreshAsync: Async<FindAgentsRes> = Uninitialized,
                 val loadMoreAsync: Async<FindAgentsRes> = Uninitialized,
                 val connected: Boolean = true) : MvRxState
