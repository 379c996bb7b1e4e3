/*
 * Holds the store notice send result, which stays Uninitialized until a send starts.
 */
package com.melvarel.managerapp.v3.component.storenotice

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.common.model.UnitRes

data class State(val storeNoticeAsync: Async<UnitRes> = Uninitialized) : MvRxState
