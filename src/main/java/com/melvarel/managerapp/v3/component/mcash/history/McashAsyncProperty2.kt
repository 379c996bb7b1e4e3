/*
 * A property reference to State.mcashAsync; its get casts the receiver to State and reads that
 * field.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import kotlin.jvm.internal.PropertyReference1Impl

private object McashAsyncProperty2 : PropertyReference1Impl(
  State::class.java, "mcashAsync", "getMcashAsync()Lcom/airbnb/mvrx/Async;", 0
) {
  override fun get(receiver: Any?): Any? = (receiver as State).mcashAsync
}
