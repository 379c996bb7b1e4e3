/*
 * Reads canceledCount from CompletedState, which is null by default.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

internal object CanceledCountProperty {
    fun get(state: CompletedState): Int? = state.canceledCount
}
