package net.fenvinex.android.architecture.redux

import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.EventSource
import net.fenvinex.android.architecture.redux.core.ReduxAction

/**
 * A part of a screen that follows its lifecycle (added as the screen's lifecycle observer), such as an event bus
 * listener; the actions it [dispatch]es reach the screen's store through [events].
 */
abstract class BaseReduxComponent(protected val contextDelegate: ContextDelegate) : LifecycleObserver {

    private val eventSource = EventSource.PublishEventSource()

    val events: Observable<ReduxAction>
        get() = eventSource.events

    val owner: LifecycleOwner
        get() = contextDelegate.lifecycleOwner()

    val containerView: View?
        get() = contextDelegate.containerView

    fun dispatch(action: ReduxAction) = eventSource.dispatch(action)
}
