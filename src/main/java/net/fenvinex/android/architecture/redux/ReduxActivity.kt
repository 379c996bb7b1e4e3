package net.fenvinex.android.architecture.redux

import android.os.Parcelable
import io.reactivex.Observable
import net.fenvinex.android.architecture.core.InjectableActivity
import net.fenvinex.android.architecture.redux.core.EventSource
import net.fenvinex.android.architecture.redux.core.ReduxAction

/**
 * An activity that hosts a redux screen: the actions it [dispatch]es reach the store through [events].
 */
open class ReduxActivity : InjectableActivity() {
    /**
     * One source per activity, shared by events() and dispatch(), so whatever subscribes to
     * events() gets this activity's dispatched actions.
     */
    private val eventSource = EventSource.PublishEventSource()

    fun events(): Observable<ReduxAction> = eventSource.events

    fun dispatch(action: ReduxAction) = eventSource.dispatch(action)

    /** The navigation arguments of the intent ([LegacySingleFragmentActivity.putFragment]). */
    inline fun <reified T : Parcelable> requireNavigationArgs(): T =
        requireNotNull(intent.getParcelableExtra(LegacySingleFragmentActivity.EXTRA_NAVIGATION_ARGS))
}
