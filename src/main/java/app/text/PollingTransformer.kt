/*
 * Turns start actions into a repeating poll loop merged into the action stream, and stops that
 * loop on a stop action. Every other action passes through unchanged. One Polling session is held
 * at a time, and each session feeds its own event back in after a poll completes and the interval
 * elapses.
 */
package app.text

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.redux.core.ReduxAction
import java.util.concurrent.TimeUnit

/**
 * Polling requests
 */
class PollingTransformer<T : ReduxAction>(
    private val pollingSource: (T) -> Observable<ReduxAction>,
    private val startPredicate: (ReduxAction) -> Boolean,
    private val stopPredicate: (ReduxAction) -> Boolean,
    private val intervalProvider: (T) -> Long,
    private val eventComparator: (T, T) -> Boolean
) : ObservableTransformer<ReduxAction, ReduxAction> {

    /**
     * Holds the most recently started session and is set back to null on a stop.
     */
    private var session: Polling<T>? = null

    val currentEvent: T? get() = session?.event

    @Suppress("UNCHECKED_CAST")
    override fun apply(upstream: Observable<ReduxAction>): ObservableSource<ReduxAction> =
        upstream.flatMap {
            if (startPredicate(it)) {
                val event = it as T
                val existingSession = session

                if (existingSession != null) {
                    // A true comparison replaces the running loop with one for the new event. A
                    // false comparison keeps the old loop and drops the new start.
                    if (eventComparator(existingSession.event, event)) {
                        existingSession.cancel()
                    } else {
                        return@flatMap Observable.empty<ReduxAction>()
                    }
                }

                Polling(event, pollingSource, intervalProvider).also { session = it }.observable
            } else if (stopPredicate(it)) {
                session?.cancel()
                session = null
                Observable.empty<ReduxAction>()
            } else {
                Observable.just(it)
            }
        }

    private class Polling<T : ReduxAction>(
        val event: T,
        pollingFn: (T) -> Observable<ReduxAction>,
        intervalFn: (T) -> Long
    ) {
        private val eventSubject = PublishSubject.create<T>()
        private val cancelSubject = PublishSubject.create<Unit>()

        private val pollingObservable: Observable<ReduxAction> = eventSubject
            .startWith(event)
            .concatMap({
                pollingFn(it).concatWith(
                    Observable.just(it)
                        .delay(intervalFn(it), TimeUnit.MILLISECONDS)
                        .flatMap { eventSubject.onNext(it as T);Observable.empty<ReduxAction>() }
                )
            }, 1)
            .takeUntil(cancelSubject)

        val observable get() = pollingObservable

        fun cancel() = cancelSubject.onNext(Unit)
    }
}
