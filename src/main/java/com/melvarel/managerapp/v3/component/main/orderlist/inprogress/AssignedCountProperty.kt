/*
 * Reads assignedCount from State, which is null by default.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

internal object AssignedCountProperty {

    fun get(state: State) = state.assignedCount
}
