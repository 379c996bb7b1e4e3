/*
 * Holds a property reference to State.mcashStatus so that field can be read generically.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

internal object McashStatusProperty {
    val property = State::mcashStatus
}
