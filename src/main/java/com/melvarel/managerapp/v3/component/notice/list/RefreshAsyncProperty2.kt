/*
 * Exposes State.refreshAsync, an Async value from the mvrx library, as a reflective property
 * reference held in one shared companion field.
 */
package com.melvarel.managerapp.v3.component.notice.list

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

/* Property reference to State.refreshAsync */
internal class RefreshAsyncProperty2States23 : PropertyReference1Impl(State::class.java, "refreshAsync", "getRefreshAsync()Lcom/airbnb/mvrx/Async;", 0) {
    companion object {
        @JvmField
        val refreshAsyncProperty = RefreshAsyncProperty2States23() as KProperty1<State, *>
    }
    /**
     * Reads refreshAsync directly; any receiver that is not a State throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as State).refreshAsync
    }
}
