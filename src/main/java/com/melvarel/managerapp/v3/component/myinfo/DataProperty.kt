/*
 * Exposes State.data as a reflective property reference whose get casts any receiver to State.
 */
package com.melvarel.managerapp.v3.component.myinfo

import kotlin.jvm.internal.PropertyReference1Impl

internal object DataProperty : PropertyReference1Impl(State::class.java, "data", "getData()Lcom/melvarel/managerapp/v3/component/myinfo/State\$Data;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as State).data
}
