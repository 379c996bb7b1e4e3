/*
 * Exposes State's entryData as a Kotlin property reference whose get casts the receiver to State
 * and reads entryData.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import kotlin.jvm.internal.PropertyReference1Impl

internal object EntryDataProperty : PropertyReference1Impl(
  State::class.java,
  "entryData",
  "getEntryData()Lcom/melvarel/managerapp/v3/component/mcash/history/EntryData;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as State).entryData
}
