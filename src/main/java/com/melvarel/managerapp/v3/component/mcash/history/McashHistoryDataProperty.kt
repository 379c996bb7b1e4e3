/*
 * Private reflective reference to State.mcashData, read the same way as McashDataProperty: the
 * receiver is cast to State and its nullable mcashData is returned.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import kotlin.jvm.internal.PropertyReference1Impl

private object McashHistoryDataProperty : PropertyReference1Impl(State::class.java, "mcashData", "getMcashData()Lcom/melvarel/managerapp/v3/component/mcash/history/McashData;", 0) {
  override fun get(receiver: Any?): McashData? = (receiver as State).mcashData
}
