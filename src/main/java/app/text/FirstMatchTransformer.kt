/*
 * Holds back each upstream item until a shared source emits a value equal to the given one, then
 * passes the item through once.
 */
package app.text

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * 첫번째 매치를 가져오는 트랜스포머
 */
class FirstMatchTransformer<T, R> private constructor(private val source: Observable<R>, private val value: R) :
    ObservableTransformer<T, T>, MaybeTransformer<T, T> {
    companion object {
        @kotlin.jvm.JvmStatic
        fun <T, R> of(source: Observable<R>, value: R) = FirstMatchTransformer<T, R>(source, value)
    }

    /**
     * firstElement turns the match into a Maybe, which completes empty if source ends without a
     * match.
     */
    override fun apply(upstream: Maybe<T>): MaybeSource<T> {
        return upstream.flatMap { datumO ->
            source.filter {
                value == it
            }.take(1L).map { datumO }.firstElement()
        }
    }

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        // flatMap subscribes to source for each item, so items come out in match order, and an
        // item that never matches is never emitted.
        return upstream.flatMap { datumO ->
            source.filter {
                value == it
            }.take(1L).map { datumO }
        }
    }
}
