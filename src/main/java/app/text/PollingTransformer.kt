package app.text

import j.b.i0.b
import j.b.o_2
import j.b.p_2
import j.b.q_2
import net.fenvinex.android.architecture.redux.core.ReduxAction
import java.util.concurrent.TimeUnit

/**
 * Polling requests
 */
class PollingTransformer<T : ReduxAction>(
    private val pollingSource: (T) -> o_2<ReduxAction>,
    private val startPredicate: (ReduxAction) -> Boolean,
    private val stopPredicate: (ReduxAction) -> Boolean,
    private val intervalProvider: (T) -> Long,
    private val eventComparator: (T, T) -> Boolean
) : q_2<ReduxAction, ReduxAction> {

    private var session: Polling<T>? = null

    val currentEvent: T? get() = session?.event

    @Suppress("UNCHECKED_CAST")
    override fun b(upstream: o_2<ReduxAction>): p_2<ReduxAction> =
        upstream.Q {
            if (startPredicate(it)) {
                val event = it as T
                val existingSession = session

                if (existingSession != null) {
                    if (eventComparator(existingSession.event, event)) {
                        existingSession.cancel()
                    } else {
                        return@Q o_2.L<ReduxAction>()
                    }
                }

                Polling(event, pollingSource, intervalProvider).also { session = it }.observable
            } else if (stopPredicate(it)) {
                session?.cancel()
                session = null
                o_2.L<ReduxAction>()
            } else {
                o_2.e0(it)
            }
        }

    private class Polling<T : ReduxAction>(
        val event: T,
        pollingFn: (T) -> o_2<ReduxAction>,
        intervalFn: (T) -> Long
    ) {
        private val eventSubject = b.W0<T>()
        private val cancelSubject = b.W0<Unit>()

        private val pollingObservable: o_2<ReduxAction> = eventSubject
            .A0(event)
            .R({
                pollingFn(it).u(
                    o_2.e0(it)
                        .w(intervalFn(it), TimeUnit.MILLISECONDS)
                        .Q { eventSubject.g(it as T);o_2.L<ReduxAction>() }
                )
            }, 1)
            .J0(cancelSubject)

        val observable get() = pollingObservable

        fun cancel() = cancelSubject.g(Unit)
    }
}
