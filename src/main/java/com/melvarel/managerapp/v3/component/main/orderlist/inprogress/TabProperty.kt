/*
 * Reads the selected tab from State, which is ALL by default.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

internal object TabProperty {

    fun get(state: State) = state.tab
}
