package net.fenvinex.android.architecture.redux.core

import j.b.b

internal interface StateTransition<T> {

    fun shouldTransition(previousState: T, nextState: T): Boolean

    fun applyTransition(previousState: T, nextState: T): b

    companion object {

        fun <T> create(shouldFn: (T, T) -> Boolean, applyFn: (T, T) -> b): StateTransition<T> {
            return object : StateTransition<T> {
                override fun applyTransition(previousState: T, nextState: T): b {
                    return applyFn(previousState, nextState)
                }

                override fun shouldTransition(previousState: T, nextState: T): Boolean {
                    return shouldFn(previousState, nextState)
                }
            }
        }

        fun <T> fromAction(
            shouldTransition: (T, T) -> Boolean,
            apply: (T, T) -> Unit
        ) = create(
            shouldTransition,
            { prev, curr -> b.r { apply(prev, curr) } })

        fun <T, A> fromKeySelector(
            keySelector: (T) -> A,
            action: (T, T) -> Unit
        ) = fromAction({ prev, curr -> keySelector(prev) !== keySelector(curr) }, action)
    }
}
