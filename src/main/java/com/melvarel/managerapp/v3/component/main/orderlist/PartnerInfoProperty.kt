/*
 * Holds a property reference to State.partnerInfo so that field can be read generically.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

internal object PartnerInfoProperty {
    val property = State::partnerInfo
}
