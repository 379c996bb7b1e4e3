package net.fenvinex.android.architecture.redux.core

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Runs the given [StateTransition] for every new state instance coming from upstream.
 */
internal class StateTransitionTransformer<T>(
    private val transition: StateTransition<T>,
    private val errorFilter: (Throwable) -> Boolean
) : ObservableTransformer<T, Unit> {

    /**
     * Set only after a transition completes. An error swallowed by errorFilter leaves it
     * unchanged, so later states are still compared with the last applied one.
     */
    private var lastValue: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun apply(upstream: Observable<T>): ObservableSource<Unit> {
        // Errors rejected by errorFilter terminate the whole stream. Transitions run one at a time
        // in arrival order.
        return upstream
            .filter { it !== lastValue }
            .concatMapCompletable { curr ->
                val prev = lastValue
                // The very first state is always applied, with a null previous state
                (if (prev != null && !transition.shouldTransition(prev, curr)) Completable.complete() else transition.applyTransition(prev, curr))
                    .doOnComplete { lastValue = curr }
                    .onErrorComplete(errorFilter)
            }
            .toObservable<Unit>()
    }
}
