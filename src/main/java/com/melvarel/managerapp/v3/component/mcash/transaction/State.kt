/*
 * Holds the MvRx screen state for mcash transactions: the selected tab, the system status, the
 * loaded data, and Async trackers for status loading, data loading and the transaction itself.
 */
package com.melvarel.managerapp.v3.component.mcash.transaction

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto

data class State(
    val tab: com.melvarel.managerapp.v3.component.mcash.transaction.Tab = Tab.DefaultTab,
    val mcashStatus: McashSystemLevelStatusDto? =  null,
    val data: com.melvarel.managerapp.v3.component.mcash.transaction.Data? = null,
    val mcashStatusAsync: Async<McashSystemLevelStatusDto> = Uninitialized,
    val dataAsync: Async<com.melvarel.managerapp.v3.component.mcash.transaction.Data> = Uninitialized,
    val transactionAsync: Async<com.melvarel.managerapp.v3.component.mcash.transaction.Tab> = Uninitialized,
    val connected: Boolean = true
): MvRxState {
    /**
     * Seeds only mcashStatus from the arguments, so a new state starts on DefaultTab, with no
     * data, every Async Uninitialized and connected true.
     */
    constructor(args: McashTransactionArgs): this(mcashStatus = args.mcashStatus)
}
