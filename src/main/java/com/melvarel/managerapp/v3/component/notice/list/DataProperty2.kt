/*
 * Exposes State.data as a reflective property reference, held in one shared companion field for
 * callers that expect a KProperty1.
 */
package com.melvarel.managerapp.v3.component.notice.list

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

/* Property reference to State.data */
internal class DataProperty2States23 : PropertyReference1Impl(State::class.java, "data", "getData()Lcom/melvarel/managerapp/v3/component/notice/list/Data;", 0) {
    companion object {
        @JvmField
        val dataProperty = DataProperty2States23() as KProperty1<State, *>
    }
    /**
     * Casts the receiver first, so a non-State argument throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as State).data
    }
}
