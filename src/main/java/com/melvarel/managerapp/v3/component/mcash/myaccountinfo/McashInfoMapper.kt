/*
 * Converts a GetMcashRes into a McashInfoOrNull whose info is always present. A missing deposit or
 * pending amount becomes 0.0, so a null info comes only from EmptyMcashInfoMapper.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo

import com.melvarel.managerapp.v3.component.mcash.myaccountinfo.State.McashInfo
import io.reactivex.functions.Function
import net.fenvinex.android.network.lastmile.manager.model.GetMcashRes

internal object McashInfoMapper : Function<GetMcashRes, McashMyAccountInfoViewModel.McashInfoOrNull> {
    override fun apply(it: GetMcashRes) = McashMyAccountInfoViewModel.McashInfoOrNull(
        McashInfo(it.depositMcashAmount?.amount ?: 0.0, it.pendingMcashAmount?.amount ?: 0.0)
    )
}
