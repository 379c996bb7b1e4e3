/*
 * Tracks whether the whole app process is in the foreground by observing the process lifecycle
 * between startLoading and stopLoading. Start and stop events update one foreground flag. Each
 * real change is pushed both to a BehaviorSubject for observers and to the registered listeners.
 * startLoading also sets the flag from the lifecycle's current state, so registering after the app
 * has started still yields the right value.
 */
package net.fenvinex.android.lastmile.common.common.service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import net.fenvinex.android.lastmile.common.base.Loadable

interface ForegroundChecker : Loadable {
    companion object ForegroundCheckerFactory {
        fun create(): ForegroundChecker {
            return Impl()
        }
    }

    fun observeForeground(): Observable<Boolean>
    fun isForeground(): Boolean

    private class Impl : ForegroundChecker {
        private val subject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(isForeground())
        private val observable: Observable<Boolean> = subject
        private var foreground: Boolean = false
        private var registered: Boolean = false
        private val listeners: ArrayList<(Boolean) -> Unit> = ArrayList()

        private val lifecycleObserver = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                setForeground(true)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                setForeground(false)
            }
        }

        private fun notifyListeners(active: Boolean) {
            // The subject emits only when the value differs from its latest one, so subscribers
            // never see a repeat.
            if (!subject.hasValue() || active != subject.value) {
                subject.onNext(active)
            }
            synchronized(listeners) {
                for (listener in listeners) {
                    listener(active)
                }
            }
        }

        private fun setForeground(foreground: Boolean) {
            // Repeated start or stop events with no change in value are ignored.
            if (this.foreground != foreground) {
                this.foreground = foreground
                notifyListeners(foreground)
            }
        }

        override fun observeForeground(): Observable<Boolean> {
            return observable
        }

        @Synchronized
        override fun stopLoading() {
            // After removal the last known value stays, and later process start or stop events no
            // longer change it.
            if (registered) {
                val app: LifecycleOwner = ProcessLifecycleOwner.get()
                app.lifecycle.removeObserver(lifecycleObserver)
                registered = false
            }
        }

        @Synchronized
        override fun startLoading() {
            // registered makes both calls idempotent, and @Synchronized stops concurrent calls
            // from adding or removing the observer twice.
            if (!registered) {
                val app: LifecycleOwner = ProcessLifecycleOwner.get()
                val lifecycle = app.lifecycle
                lifecycle.addObserver(lifecycleObserver)
                // After this call the flag matches the process state, for example true when the
                // process is already STARTED or RESUMED.
                setForeground(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
                registered = true
            }
        }

        override fun isForeground(): Boolean {
            return foreground
        }
    }
}
