/*
 * Gates items on an Android lifecycle: a ConditionGate over the provider's event stream holds each
 * item until an event falls between startEvent, inclusive, and endEvent, exclusive, and the stream
 * is bound to end at ON_DESTROY. The Maybe and Observable paths build the same chain. create sets
 * the window to ON_RESUME through ON_PAUSE, so only ON_RESUME opens the gate.
 */
package net.fenvinex.android.architecture.redux.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Transformer designed for lifecycle controls: holds each item until the lifecycle is between
 * the start and end events, and ends the stream on ON_DESTROY.
 *
 * @param T type of data
 */
internal class LifecycleTransformer<T> private constructor(
    lifecycle: LifecycleOwner,
    private val startEvent: Lifecycle.Event,
    private val endEvent: Lifecycle.Event
) : ObservableTransformer<T, T>, MaybeTransformer<T, T> {
    /**
     * Built once per transformer and used by both apply methods.
     */
    private val provider: LifecycleProvider<Lifecycle.Event> = AndroidLifecycle.createLifecycleProvider(lifecycle)

    override fun apply(upstream: Maybe<T>): MaybeSource<T> {
        return upstream.compose(
            ConditionGate.of<T, Lifecycle.Event>(provider.lifecycle(), predicate@ { lifecycleEvent ->
                return@predicate LifecycleEventMapping.order(lifecycleEvent) >= LifecycleEventMapping.order(
                    startEvent
                )
                        && LifecycleEventMapping.order(endEvent) > LifecycleEventMapping.order(
                    lifecycleEvent
                )
            })
        ).compose(provider.bindUntilEvent<T>(Lifecycle.Event.ON_DESTROY))
    }

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.compose(
            ConditionGate.of<T, Lifecycle.Event>(provider.lifecycle(), predicate@ { lifecycleEvent ->
                return@predicate LifecycleEventMapping.order(lifecycleEvent) >= LifecycleEventMapping.order(
                    startEvent
                )
                        && LifecycleEventMapping.order(endEvent) > LifecycleEventMapping.order(
                    lifecycleEvent
                )
            })
        ).compose(provider.bindUntilEvent<T>(Lifecycle.Event.ON_DESTROY))
    }

    companion object LifecycleEventMapping {
        /**
         * Ranks events in lifecycle order; any other event, such as ON_ANY, gets 999, which can
         * never be below a listed endEvent, so it never opens the gate.
         */
        private fun order(lifecycle: Lifecycle.Event): Int {
            return when (lifecycle) {
                Lifecycle.Event.ON_CREATE -> 0
                Lifecycle.Event.ON_START -> 1
                Lifecycle.Event.ON_RESUME -> 2
                Lifecycle.Event.ON_PAUSE -> 3
                Lifecycle.Event.ON_STOP -> 4
                Lifecycle.Event.ON_DESTROY -> 5
                else -> 999
            }
        }

        fun <T> create(lifecycle: LifecycleOwner): LifecycleTransformer<T> {
            return LifecycleTransformer(
                lifecycle,
                Lifecycle.Event.ON_RESUME,
                Lifecycle.Event.ON_PAUSE
            )
        }
    }

}
