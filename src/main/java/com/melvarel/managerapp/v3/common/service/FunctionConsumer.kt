/*
 * Adapts a Kotlin function into an RxJava Consumer that forwards each value.
 */
package com.melvarel.managerapp.v3.common.service

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val callback: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) {
        callback(value)
    }
}
