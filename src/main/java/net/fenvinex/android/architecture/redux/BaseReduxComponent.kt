package net.fenvinex.android.architecture.redux

import android.view.View
import androidx.lifecycle.LifecycleObserver
import net.fenvinex.android.architecture.redux.core.ContextDelegate

/**
 * A part of a screen that follows its lifecycle (added as the screen's lifecycle observer), such as an event bus
 * listener.
 */
abstract class BaseReduxComponent(protected val contextDelegate: ContextDelegate) : LifecycleObserver {

    val containerView: View?
        get() = contextDelegate.containerView
}
