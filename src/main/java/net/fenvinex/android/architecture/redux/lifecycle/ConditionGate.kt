/*
 * Delays each upstream item until the source emits a value that matches the predicate, then
 * releases it. concatMap handles the items one at a time, and each item opens a fresh subscription
 * to the source that waits for the first match, so a match seen before that subscription does not
 * count unless the source replays it.
 */
package net.fenvinex.android.architecture.redux.lifecycle

import io.reactivex.BackpressureStrategy.BUFFER
import io.reactivex.BackpressureStrategy.LATEST
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Holds each upstream item until [source] emits a value that matches [predicate].
 */
class ConditionGate<T, E> private constructor(
    private val source: Observable<E>,
    private val predicate: (E) -> Boolean
) : ObservableTransformer<T, T>, MaybeTransformer<T, T> {

    override fun apply(upstream: Maybe<T>): MaybeSource<T> {
        // Going through Flowable and firstElement lets at most one item out, or none if upstream
        // is empty.
        return upstream.toFlowable()
            .concatMap { item ->
                source.filter(FunctionPredicate(predicate))
                    .take(1)
                    .map { item }
                    .toFlowable(LATEST)
            }
            .firstElement()
    }

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        // BUFFER queues every item that arrives while an earlier one is still waiting for its
        // gate, so no item is dropped.
        return upstream
            .toFlowable(BUFFER)
            .concatMap { item ->
                source.filter(FunctionPredicate(predicate))
                    .take(1)
                    .map { item }
                    .toFlowable(LATEST)
            }
            .toObservable()
    }

    companion object {
        @JvmStatic
        fun <T, E> of(source: Observable<E>, predicate: (E) -> Boolean): ConditionGate<T, E> {
            return ConditionGate(source, predicate)
        }
    }
}
