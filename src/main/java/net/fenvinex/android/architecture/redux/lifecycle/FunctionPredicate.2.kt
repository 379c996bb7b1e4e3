package net.fenvinex.android.architecture.redux.lifecycle

import io.reactivex.functions.Predicate

internal class FunctionPredicate<T>(private val predicate: (T) -> Boolean) : Predicate<T> {
    override fun test(t: T & Any): Boolean {
        return predicate(t)
    }
}
