package net.fenvinex.android.architecture.redux.lifecycle

import j.b.a.BUFFER
import j.b.a.LATEST
import j.b.i_2
import j.b.m_2
import j.b.n_2
import j.b.o_2
import j.b.p_2
import j.b.q_2

/**
 * Holds each upstream item until [source] emits a value that matches [predicate].
 */
class ConditionGate<T, E> private constructor(
    private val source: o_2<E>,
    private val predicate: (E) -> Boolean
) : q_2<T, T>, n_2<T, T> {

    override fun a(upstream: i_2<T>): m_2<T> {
        return upstream.A()
            .d { item ->
                source.O(FunctionPredicate(predicate))
                    .I0(1)
                    .f0 { item }
                    .S0(LATEST)
            }
            .j()
    }

    override fun b(upstream: o_2<T>): p_2<T> {
        return upstream
            .S0(BUFFER)
            .d { item ->
                source.O(FunctionPredicate(predicate))
                    .I0(1)
                    .f0 { item }
                    .S0(LATEST)
            }
            .t()
    }

    companion object {
        @JvmStatic
        fun <T, E> of(source: o_2<E>, predicate: (E) -> Boolean): ConditionGate<T, E> {
            return ConditionGate(source, predicate)
        }
    }
}
