/*
 * Carries the set of address types now chosen for order list cards.
 */
package com.melvarel.managerapp.v3.common.model.event

import com.melvarel.managerapp.v3.common.model.OrderListCardAddressType

data class CardViewAddressTypeChangedEvent(val type: Set<OrderListCardAddressType>)
