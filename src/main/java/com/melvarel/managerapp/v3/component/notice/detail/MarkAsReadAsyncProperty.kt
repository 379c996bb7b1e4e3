/*
 * Reference to State.markAsReadAsync, returning the receiver's Async value; receivers that are not
 * State throw ClassCastException.
 */
package com.melvarel.managerapp.v3.component.notice.detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object MarkAsReadAsyncProperty :
    PropertyReference1Impl(State::class.java, "markAsReadAsync", "getMarkAsReadAsync()Lcom/airbnb/mvrx/Async;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as State).markAsReadAsync
}
