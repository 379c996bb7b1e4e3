package net.fenvinex.android.architecture.redux.core

import j.b.i0.b
import j.b.o_2

/**
 * EventSource is responsible for publishing ReduxEvents.
 */
interface EventSource {

    val events: o_2<ReduxEvent>

    class PublishEventSource : EventSource {

        private val _events = b.W0<ReduxEvent>()

        override val events: o_2<ReduxEvent> = _events.a0()

        fun dispatch(action: ReduxEvent) {
            _events.g(action)
        }
    }
}
