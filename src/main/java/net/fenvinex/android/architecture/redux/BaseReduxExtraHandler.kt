/*
 * Carries out a screen's side-effect actions on its activity or fragment through a
 * ContextDelegate. subscribe moves the action stream to the main thread, drops actions while the
 * screen has no context or is below CREATED, and passes each remaining action to onExtraEvent.
 * Subclasses override onExtraEvent to handle their own actions. Actions created here go back out
 * through events. A stream error is reported under the tag.
 */
package net.fenvinex.android.architecture.redux

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ErrorReporter
import net.fenvinex.android.architecture.redux.core.EventSource
import net.fenvinex.android.architecture.redux.core.LifecycleStore
import net.fenvinex.android.architecture.redux.core.ReduxAction

/**
 * Carries out a screen's side-effect actions ([ReduxAction.SubscribeAction]: toasts, dialogs, navigation, results) on
 * the main thread while the screen is there; actions it makes go back to the store through [events].
 */
interface BaseReduxExtraHandler : LifecycleStore {

    abstract class AbsImpl(tag: String?, private val delegate: ContextDelegate) : BaseReduxExtraHandler {
        /**
         * Without a tag, the concrete subclass's simple name is used.
         */
        private val tag: String = tag ?: javaClass.simpleName
        private val eventSource = EventSource.PublishEventSource()
        /**
         * Created on first use, so the lifecycle owner is read only at that point.
         */
        private val provider: LifecycleProvider<Lifecycle.Event> by lazy {
            AndroidLifecycle.createLifecycleProvider(delegate.lifecycleOwner())
        }

        override val events: Observable<ReduxAction>
            get() = eventSource.events

        /** The screen can still be acted on. */
        val available: Boolean
            get() = delegate.context != null &&
                delegate.lifecycleOwner().lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

        val containerView: View?
            get() = delegate.containerView

        override fun dispatch(action: ReduxAction) = eventSource.dispatch(action)

        /**
         * An error is reported and ends this subscription, so no later actions are handled.
         */
        override fun subscribe(observer: Observable<ReduxAction.SubscribeAction>): Disposable {
            return observer.observeOn(AndroidSchedulers.mainThread())
                .filter { available }
                .subscribe(::onExtraEvent) { ErrorReporter.report(it, tag) }
        }

        /**
         * Only Initial and SetResult are handled here; any other action is ignored unless a
         * subclass overrides this method.
         */
        open fun onExtraEvent(extra: ReduxAction.SubscribeAction) {
            when (extra) {
                is Action.Initial -> onInitial()
                is Action.SetResult -> {
                    // A null result code skips setResult, but finish still applies.
                    extra.resultCode?.also { setResult(it, extra.data) }
                    if (extra.finish) finish()
                }
            }
        }

        open fun onInitial() {}

        open fun onNone() {}

        fun context(): Context = delegate.requireContext()

        fun lifecycleProvider(): LifecycleProvider<Lifecycle.Event> = provider

        fun tagOf(): String = tag

        /**
         * Does nothing when no activity is attached.
         */
        fun setResult(resultCode: Int, data: Intent?) {
            delegate.activity?.setResult(resultCode, data)
        }

        fun finish() {
            delegate.activity?.finish()
        }

        /**
         * A non-null requestCode starts the activity for a result.
         */
        fun startActivity(intent: Intent, requestCode: Int? = null) = delegate.startActivity(intent, requestCode)
    }
}
