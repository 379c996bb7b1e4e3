package net.fenvinex.android.architecture.redux.core

import j.b.b
import j.b.o_2
import j.b.p_2
import j.b.q_2

/**
 * Runs the given [StateTransition] for every new state instance coming from upstream.
 */
internal class StateTransitionTransformer<T>(
    private val transition: StateTransition<T>,
    private val errorFilter: (Throwable) -> Boolean
) : q_2<T, Unit> {

    private var lastValue: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun b(upstream: o_2<T>): p_2<Unit> {
        return upstream
            .O { it !== lastValue }
            .V { curr ->
                val prev = lastValue
                // The very first state is always applied, with a null previous state
                (if (prev != null && !transition.shouldTransition(prev, curr)) b.g() else transition.applyTransition(prev as T, curr))
                    .m { lastValue = curr }
                    .v(errorFilter)
            }
            .G()
    }
}
