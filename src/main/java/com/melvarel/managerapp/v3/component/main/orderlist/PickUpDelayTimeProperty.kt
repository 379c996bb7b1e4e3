/*
 * Holds a property reference to State.pickUpDelayTime so that field can be read generically.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

internal object PickUpDelayTimeProperty {
    val property = State::pickUpDelayTime
}
