/*
 * Provides a reflective read-only property reference for State.signAsync: get casts the receiver
 * to State and returns its signAsync, and INSTANCE holds one shared reference.
 */
package com.melvarel.managerapp.v3.component.agreement.login

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

@Suppress("unused")
private class SignAsyncProperty : PropertyReference1Impl(State::class.java, "signAsync", "getSignAsync()Lcom/airbnb/mvrx/Async;", 0) {

    override fun get(receiver: Any?): Any? = (receiver as State).signAsync

    companion object {
        @JvmField
        val INSTANCE: KProperty1<*, *> = SignAsyncProperty()
    }
}
