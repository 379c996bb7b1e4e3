/*
 * Switches the selected tab, returning a copy of the state in which loaded data, status and every
 * Async value are left unchanged.
 */
package com.melvarel.managerapp.v3.component.mcash.transaction

class TabSelectReducer(private val tab: Tab):
    (com.melvarel.managerapp.v3.component.mcash.transaction.State) -> com.melvarel.managerapp.v3.component.mcash.transaction.State {

    override fun invoke(state: com.melvarel.managerapp.v3.component.mcash.transaction.State) = state.copy(tab = tab)

}
