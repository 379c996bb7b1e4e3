package net.fenvinex.android.architecture.redux

import androidx.fragment.app.Fragment
import io.reactivex.Observable
import net.fenvinex.android.architecture.redux.core.EventSource
import net.fenvinex.android.architecture.redux.core.ReduxAction

/**
 * A fragment that hosts a redux screen: the actions it [dispatch]es reach the store through [uiEvents].
 */
open class ReduxFragment : Fragment() {
    private val eventSource = EventSource.PublishEventSource()

    protected val uiEvents: Observable<ReduxAction>
        get() = eventSource.events

    fun dispatch(action: ReduxAction) = eventSource.dispatch(action)
}
