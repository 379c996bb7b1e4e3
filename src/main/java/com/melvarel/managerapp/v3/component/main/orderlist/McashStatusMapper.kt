/*
 * Turns a system status response into an observable of SetMcashStatus actions. A null status list
 * is treated as empty, so nothing is emitted and the source just completes.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.SystemServiceTypeDto
import net.fenvinex.android.network.lastmile.common.model.SystemStatusRes

internal object McashStatusMapper : Function<SystemStatusRes, ObservableSource<out ReduxAction>> {
    // Emits one status action per MCASH entry of the response.
    override fun apply(res: SystemStatusRes): ObservableSource<out ReduxAction> = Observable.fromIterable(
        res.systemStatuses.orEmpty().filter { it.serviceType == SystemServiceTypeDto.MCASH }.map {
            // Only the level is kept, so two MCASH entries yield two actions in list order.
            OrderListAction.SetMcashStatus(it.level)
        })
}
