/*
 * Reference to State.connected, a boolean read by casting the receiver to State.
 */
package com.melvarel.managerapp.v3.component.notice.detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object ConnectedProperty : PropertyReference1Impl(State::class.java, "connected", "getConnected()Z", 0) {
  override fun get(receiver: Any?): Any? = (receiver as State).connected
}
