package net.fenvinex.android.architecture.redux.lifecycle

import j.b.b0.h_2

internal class FunctionPredicate<T> constructor(private val predicate: (T) -> Boolean) :
    h_2<T> {
    override fun c(value: T): Boolean {
        return predicate(value)
    }
}
