/*
 * Adapts a Kotlin function to RxJava's Predicate so filter can take it.
 */
package net.fenvinex.android.architecture.redux.lifecycle

import io.reactivex.functions.Predicate

internal class FunctionPredicate<T> constructor(private val predicate: (T) -> Boolean) :
    Predicate<T> {
    override fun test(value: T & Any): Boolean {
        return predicate(value)
    }
}
