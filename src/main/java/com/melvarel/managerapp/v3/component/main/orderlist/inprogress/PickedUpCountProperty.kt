/*
 * Reads pickedUpCount from State, which is null by default.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

internal object PickedUpCountProperty {

    fun get(state: State) = state.pickedUpCount
}
