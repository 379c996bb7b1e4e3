/*
 * Maps the three order tabs to positions 0, 1 and 2 and back, so toTab(toPosition(tab)) returns
 * the same tab.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

object TabPositionMapper {
    fun toPosition(tab: State.OrderTab): Int {
        return when(tab) {
            State.OrderTab.PENDING -> 0
            State.OrderTab.INPROGRESS -> 1
            State.OrderTab.COMPLETED -> 2
        }
    }
    /**
     * Any position outside 0 to 2, such as 3 or -1, throws UnsupportedOperationException.
     */
    fun toTab(position: Int): State.OrderTab {
        return when(position) {
            0 -> State.OrderTab.PENDING
            1 -> State.OrderTab.INPROGRESS
            2 -> State.OrderTab.COMPLETED
            else -> throw UnsupportedOperationException("Unhandled position $position")
        }
    }

}
