/*
 * Gates upstream values by lifecycle events. BufferUntil holds back values that arrive outside the
 * half-open window from startEvent up to stopEvent and releases the latest held one once an event
 * inside the window arrives. Afterwards the stream is cut at ON_DESTROY. Both apply overloads
 * build the same chain over one provider made from the owner.
 */
package net.fenvinex.android.architecture.redux.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class FilterOnLifecycle<T> private constructor(owner: LifecycleOwner,
                                               private val startEvent: Lifecycle.Event,
                                               private val stopEvent: Lifecycle.Event) : ObservableTransformer<T, T>, MaybeTransformer<T, T> {
    /**
     * Created once per transformer, so every stream composed with this instance watches the same
     * owner.
     */
    private val provider: LifecycleProvider<Lifecycle.Event> = AndroidLifecycle.createLifecycleProvider(owner)

    companion object {
        // Ranks events in the order a component moves through them, so the window test in apply is
        // a plain integer range check. Events not listed get 999, which is never below a listed
        // stop index.
        private fun eventIndex(event: Lifecycle.Event): Int {
            return when (event) {
                Lifecycle.Event.ON_CREATE -> 0
                Lifecycle.Event.ON_START -> 1
                Lifecycle.Event.ON_RESUME -> 2
                Lifecycle.Event.ON_PAUSE -> 3
                Lifecycle.Event.ON_STOP -> 4
                Lifecycle.Event.ON_DESTROY -> 5
                else -> 999
            }
        }

        /**
         * Create observable transformer that filters [ON_START, ON_STOP)
         *
         * @param owner A your fragment or your activity.
         * @param T     the type of the value that the upstream emits.
         * @return A new custom observable transformer.
         */
        fun <T> createOnStarted(owner: LifecycleOwner): FilterOnLifecycle<T> {
            return FilterOnLifecycle(owner, Lifecycle.Event.ON_START, Lifecycle.Event.ON_STOP)
        }
    }

    override fun apply(upstream: Maybe<T>): MaybeSource<T> {
        val events: Observable<Lifecycle.Event> = provider.lifecycle()
        return upstream
                .compose(BufferUntil.create<T, Lifecycle.Event>(events, { event ->
                    val index = eventIndex(event)
                    // With ON_START and ON_STOP the window is 1 until 4. So ON_START (1) and
                    // ON_RESUME (2) pass, while ON_STOP (4) and ON_CREATE (0) hold values back.
                    index >= eventIndex(startEvent) && index < eventIndex(stopEvent)
                }))
                .compose(provider.bindUntilEvent<T>(Lifecycle.Event.ON_DESTROY))
    }

    /**
     * Same as the Maybe overload, but every released value is forwarded, not just the first.
     */
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        val events: Observable<Lifecycle.Event> = provider.lifecycle()
        return upstream
                .compose(BufferUntil.create<T, Lifecycle.Event>(events, { event ->
                    val index = eventIndex(event)
                    index >= eventIndex(startEvent) && index < eventIndex(stopEvent)
                }))
                .compose(provider.bindUntilEvent<T>(Lifecycle.Event.ON_DESTROY))
    }
}
