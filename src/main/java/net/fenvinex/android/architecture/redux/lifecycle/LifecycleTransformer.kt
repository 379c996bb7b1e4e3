package net.fenvinex.android.architecture.redux.lifecycle

import androidx.lifecycle.f_2
import androidx.lifecycle.l_2
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import g.f.a.a
import j.b.i_2
import j.b.m_2
import j.b.n_2
import j.b.o_2
import j.b.p_2
import j.b.q_2

/**
 * Transformer designed for lifecycle controls: holds each item until the lifecycle is between
 * the start and end events, and ends the stream on ON_DESTROY.
 *
 * @param T type of data
 */
internal class LifecycleTransformer<T> private constructor(
    lifecycle: l_2,
    private val startEvent: f_2.a,
    private val endEvent: f_2.a
) : q_2<T, T>, n_2<T, T> {
    private val provider: a<f_2.a> = AndroidLifecycle.e(lifecycle)

    override fun a(upstream: i_2<T>): m_2<T> {
        return upstream.d(
            ConditionGate.of<T, f_2.a>(provider.a(), predicate@ { lifecycleEvent ->
                return@predicate LifecycleEventMapping.order(lifecycleEvent) >= LifecycleEventMapping.order(
                    startEvent
                )
                        && LifecycleEventMapping.order(endEvent) > LifecycleEventMapping.order(
                    lifecycleEvent
                )
            })
        ).d(provider.b(f_2.a.ON_DESTROY))
    }

    override fun b(upstream: o_2<T>): p_2<T> {
        return upstream.n(
            ConditionGate.of<T, f_2.a>(provider.a(), predicate@ { lifecycleEvent ->
                return@predicate LifecycleEventMapping.order(lifecycleEvent) >= LifecycleEventMapping.order(
                    startEvent
                )
                        && LifecycleEventMapping.order(endEvent) > LifecycleEventMapping.order(
                    lifecycleEvent
                )
            })
        ).n(provider.b(f_2.a.ON_DESTROY))
    }

    companion object LifecycleEventMapping {
        private fun order(lifecycle: f_2.a): Int {
            return when (lifecycle) {
                f_2.a.ON_CREATE -> 0
                f_2.a.ON_START -> 1
                f_2.a.ON_RESUME -> 2
                f_2.a.ON_PAUSE -> 3
                f_2.a.ON_STOP -> 4
                f_2.a.ON_DESTROY -> 5
                else -> 999
            }
        }

        fun <T> create(lifecycle: l_2): LifecycleTransformer<T> {
            return LifecycleTransformer(
                lifecycle,
                f_2.a.ON_RESUME,
                f_2.a.ON_PAUSE
            )
        }
    }

}
