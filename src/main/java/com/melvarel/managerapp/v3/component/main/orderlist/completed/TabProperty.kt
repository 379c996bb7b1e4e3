/*
 * Reads the selected tab from CompletedState, which defaults to ALL.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

internal object TabProperty {
    fun get(state: CompletedState): CompletedState.CompletedTab = state.tab
}
