/*
 * Wraps fetched release info in UpdaterData.Success. Together with UpdateErrorMapper, both
 * outcomes share the UpdaterData type.
 */
package com.melvarel.managerapp.v3.component.main

import com.melvarel.managerapp.v3.component.main.MainViewModel.UpdaterData
import io.reactivex.functions.Function
import net.fenvinex.android.lastmile.common.common.service.ReleaseInfoProvider

internal object UpdateResultMapper : Function<ReleaseInfoProvider.ReleaseInfo, UpdaterData> {
    override fun apply(it: ReleaseInfoProvider.ReleaseInfo): UpdaterData {
        return UpdaterData.Success(it)
    }
}
