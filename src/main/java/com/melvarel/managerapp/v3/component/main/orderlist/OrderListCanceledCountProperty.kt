/*
 * A typed reference to State.canceledOrderCount, which may be null.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import kotlin.reflect.KProperty1

val OrderListCanceledCountProperty: KProperty1<State, Int?> = State::canceledOrderCount
