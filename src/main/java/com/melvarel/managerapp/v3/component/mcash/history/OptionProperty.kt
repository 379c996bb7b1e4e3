/*
 * Exposes State's option as a Kotlin property reference whose get casts the receiver to State and
 * reads option.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import kotlin.jvm.internal.PropertyReference1Impl

internal object OptionProperty : PropertyReference1Impl(
  State::class.java,
  "option",
  "getOption()Lcom/melvarel/managerapp/v3/component/mcash/history/ListOption;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as State).option
}
