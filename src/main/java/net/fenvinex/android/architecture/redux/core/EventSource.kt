/*
 * Exposes actions as a stream; PublishEventSource sends each dispatched action only to current
 * subscribers, with no replay, and hide() keeps callers from emitting into the subject.
 */
package net.fenvinex.android.architecture.redux.core

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * EventSource is responsible for publishing ReduxEvents.
 */
interface EventSource {

    val events: Observable<ReduxAction>

    class PublishEventSource : EventSource {

        private val _events = PublishSubject.create<ReduxAction>()

        override val events: Observable<ReduxAction> = _events.hide()

        fun dispatch(action: ReduxAction) {
            _events.onNext(action)
        }
    }
}
