/*
 * Holds the mcash history screen state: the list option, the summary amounts and the loaded
 * entries. It also holds the request status of each fetch and a connection flag. The args
 * constructor seeds only the filter and the system-level status, and every request starts
 * Uninitialized.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto
import net.fenvinex.android.network.lastmile.manager.model.FindMcashEntriesRes
import net.fenvinex.android.network.lastmile.manager.model.GetMcashRes

data class State(
    val option: ListOption = ListOption(),
    val mcashStatus: McashSystemLevelStatusDto? = null,
    val mcashData: McashData? = null,
    val entryData: EntryData? = null,
    val mcashAsync: Async<GetMcashRes> = Uninitialized,
    val entryAsync: Async<FindMcashEntriesRes> = Uninitialized,
    val mcashStatusAsync: Async<McashSystemLevelStatusDto> = Uninitialized,
    val mcashTransactionNavigationAsync: Async<McashSystemLevelStatusDto?> = Uninitialized,
    val connected: Boolean = true
) : MvRxState {
    /**
     * All other fields keep their defaults, so connected starts true and no amounts or entries are
     * present.
     */
    constructor(args: McashHistoryArgs) : this(
        ListOption(args.filter),
        args.mcashStatus
    )
}
