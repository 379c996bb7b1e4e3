/*
 * Maps the withdraw allow status response to the McashTransaction navigation route, or throws when
 * the status forbids withdrawal.
 */
package com.melvarel.managerapp.v3.component.main

import app.shared.common.error.exception.mcash.NotAllowedException
import com.melvarel.managerapp.v3.base.NavigationRoute
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto
import net.fenvinex.android.network.lastmile.manager.model.GetMcashWithdrawAllowStatusRes

internal object McashWithdrawAllowChecker : Function<GetMcashWithdrawAllowStatusRes, ReduxAction> {
    override fun apply(res: GetMcashWithdrawAllowStatusRes): ReduxAction {
        if (res.status == McashWithdrawAllowStatusDto.NOT_ALLOW) {
            // A throw inside an Rx Function turns the stream into an error, so downstream handlers
            // get NotAllowedException instead of a navigation.
            throw NotAllowedException()
        }

        // Any status other than NOT_ALLOW leads here.
        return NavigationRoute.McashTransaction()
    }
}
