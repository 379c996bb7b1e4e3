/*
 * Reads completedCount from CompletedState, which is null by default.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

internal object CompletedCountProperty {
    fun get(state: CompletedState): Int? = state.completedCount
}
