/*
 * Describes a side effect tied to a state change: shouldTransition decides whether a pair of
 * states needs it, and applyTransition runs it as a Completable that may get a null previous
 * state.
 */
package net.fenvinex.android.architecture.redux.core

import io.reactivex.Completable

interface StateTransition<T> {

    fun shouldTransition(previousState: T, nextState: T): Boolean

    fun applyTransition(previousState: T?, nextState: T): Completable

    companion object {

        fun <T> create(shouldFn: (T, T) -> Boolean, applyFn: (T?, T) -> Completable): StateTransition<T> {
            return object : StateTransition<T> {
                override fun applyTransition(previousState: T?, nextState: T): Completable {
                    return applyFn(previousState, nextState)
                }

                override fun shouldTransition(previousState: T, nextState: T): Boolean {
                    return shouldFn(previousState, nextState)
                }
            }
        }

        fun <T> fromAction(
            shouldTransition: (T, T) -> Boolean,
            apply: (T?, T) -> Unit
        ) = create(
            shouldTransition,
            { prev, curr -> Completable.fromAction { apply(prev, curr) } })

        fun <T, A> fromKeySelector(
            keySelector: (T) -> A,
            action: (T?, T) -> Unit
        ) = fromAction({ prev, curr -> keySelector(prev) !== keySelector(curr) }, action)
    }
}
