package net.fenvinex.android.architecture.redux

import android.os.Bundle
import android.os.Parcelable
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

    /** The navigation arguments the host put in the intent ([LegacySingleFragmentActivity.putFragment]). */
    fun <T : Parcelable> requireNavigationArgs(type: Class<T>): T =
        requireNotNull(type.cast(requireArguments().getParcelable(LegacySingleFragmentActivity.EXTRA_NAVIGATION_ARGS)))

    /** Takes the arguments of a new request while shown (the host reuses the fragment). */
    open fun updateArguments(args: Bundle?) {
        arguments = args
    }
}
