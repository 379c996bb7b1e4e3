/*
 * Returns true only for StartOrderCountPoll actions and false for any other ReduxAction.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object PendingDepositFilter : (ReduxAction) -> Boolean {
    override fun invoke(action: ReduxAction): Boolean = action is OrderListAction.StartOrderCountPoll
}
