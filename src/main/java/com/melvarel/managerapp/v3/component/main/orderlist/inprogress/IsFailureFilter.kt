/*
 * True only for StopPolling actions. Every other action, including StartPolling, gives false.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object IsFailureFilter : (ReduxAction) -> Boolean {
    override fun invoke(it: ReduxAction): Boolean = it is InProgressAction.StopPolling
}
