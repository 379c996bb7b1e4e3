package net.fenvinex.android.architecture.redux.lifecycle

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Action
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject
import kotlin.jvm.JvmStatic

/**
 * Holds back at most the latest upstream value while the last source value fails predicate, or
 * before source has emitted at all. It is released on the next matching source value.
 */
class BufferUntil<T, E> private constructor(private val source: Observable<E>,
                                            private val predicate: (E) -> Boolean)
    : ObservableTransformer<T, T>, MaybeTransformer<T, T> {

    /**
     * Each emission gets its own box, so the identity check before output drops repeated releases
     * of one held value but never merges separately emitted equal values.
     */
    private class Wrapper<T>(val data: T)

    companion object {
        /**
         * Write buffer operation in your local upstream observable.
         *
         * @param source    An observable whose values release the buffer.
         * @param predicate A predicate that receives last value of [source].
         * @param T         the type of the value that the upstream emits.
         * @param E         the type of the value that the [source] emits.
         * @return [BufferUntil] implementation.
         */
        @JvmStatic
        fun <T, E> create(source: Observable<E>, predicate: (E) -> Boolean): BufferUntil<T, E> {
            return BufferUntil(source, predicate)
        }
    }

    override fun apply(upstream: Maybe<T>): MaybeSource<T> {
        // Deferred so each subscriber gets its own lastValue, held value and completion signal.
        return Maybe.defer {
            var lastValue: E? = null
            var buffered: Wrapper<T>? = null
            var upstreamCompleted = false
            val bufferCompleted = PublishSubject.create<Unit>()

            // Values pass straight through while the last source value matches; otherwise the latest one is held back.
            val upstreamTerminated = upstream.toObservable()
                    .filter(Predicate {
                        val value = lastValue
                        val passed = value != null && predicate(value)
                        buffered = if (passed) {
                            // A value that passes discards any held value, so an older value is
                            // never released after a newer one.
                            null
                        } else {
                            Wrapper(it)
                        }
                        passed
                    })
                    .map {
                        Wrapper(it)
                    }
                    .doOnComplete(Action {
                        // With nothing held, the source side has nothing left to release and is
                        // told to stop, so the merge can complete.
                        if (buffered == null) {
                            bufferCompleted.onNext(Unit)
                        }
                        upstreamCompleted = true
                    })

            // Releases the held value once the source emits a matching value.
            val sourceTerminated = source
                    .doOnNext { lastValue = it }
                    .filter(FunctionPredicate(predicate))
                    .flatMap {
                        // The held box is not cleared here, so later matching events emit the same
                        // box again. The identity check below drops those repeats.
                        buffered?.let { Observable.just(it) } ?: Observable.empty()
                    }
                    .takeUntil {
                        upstreamCompleted
                    }
                    .takeUntil(bufferCompleted)

            Observable.merge(upstreamTerminated, sourceTerminated)
                    .distinctUntilChanged { one, two -> one === two }
                    .map { it.data }
                    .firstElement()
        }
    }

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return Observable.defer {
            var lastValue: E? = null
            var buffered: Wrapper<T>? = null
            var upstreamCompleted = false
            val bufferCompleted = PublishSubject.create<Unit>()

            // Values pass straight through while the last source value matches; otherwise the latest one is held back.
            val upstreamTerminated = upstream
                    .filter(Predicate {
                        val value = lastValue
                        val passed = value != null && predicate(value)
                        buffered = if (passed) {
                            null
                        } else {
                            Wrapper(it)
                        }
                        passed
                    })
                    .map {
                        Wrapper(it)
                    }
                    .doOnComplete(Action {
                        if (buffered == null) {
                            bufferCompleted.onNext(Unit)
                        }
                        upstreamCompleted = true
                    })

            // Releases the held value once the source emits a matching value.
            val sourceTerminated = source
                    .doOnNext { lastValue = it }
                    .filter(FunctionPredicate(predicate))
                    .flatMap {
                        buffered?.let { Observable.just(it) } ?: Observable.empty()
                    }
                    .takeUntil {
                        upstreamCompleted
                    }
                    .takeUntil(bufferCompleted)

            Observable.merge(upstreamTerminated, sourceTerminated)
                    .distinctUntilChanged { one, two -> one === two }
                    .map { it.data }
        }
    }
}
