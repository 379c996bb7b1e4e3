/*
 * Lets a view declare render callbacks per property and runs them against the store's state
 * stream. observe and observeChanges only append to the transition list. subscribe reads that list
 * when it subscribes, so transitions must be registered before then. It shares one main-thread
 * state stream among all transitions and merges their outputs. Each transition decides from the
 * previous and the current state whether to apply. A render error is passed to a handler that
 * reports it under the tag and returns true.
 */
package net.fenvinex.android.architecture.redux

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ErrorReporter
import net.fenvinex.android.architecture.redux.core.EventSource
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.architecture.redux.core.StateTransition
import net.fenvinex.android.architecture.redux.core.StateTransitionTransformer
import kotlin.reflect.KProperty1

/**
 * Renders a screen's [GlobalState]: each observed change is applied on the main thread when a new state differs in
 * it (the first state always), and the view's own actions go back to the store through [events].
 */
interface BaseReduxStateView<T> : LifecycleSubscriberStore<GlobalState<T>> {

    abstract class Impl<T>(tag: String?, protected val contextDelegate: ContextDelegate) : BaseReduxStateView<T> {
        private val tag: String = tag ?: javaClass.simpleName
        private val eventSource = EventSource.PublishEventSource()
        /**
         * Read when subscribe runs; entries added later do not join a subscription that already
         * exists.
         */
        private val transitions = mutableListOf<StateTransition<GlobalState<T>>>()

        override val events: Observable<ReduxAction>
            get() = eventSource.events

        fun dispatch(action: ReduxAction) = eventSource.dispatch(action)

        fun requireContext(): Context = contextDelegate.requireContext()

        fun observeChanges(
            isChanged: (GlobalState<T>?, GlobalState<T>?) -> Boolean,
            apply: (GlobalState<T>?, GlobalState<T>?) -> Unit
        ) {
            transitions += StateTransition.fromAction(isChanged, apply)
        }

        /** Applies [apply] when the sub-state's [property] changes. */
        fun <R> observe(property: KProperty1<T, R>, apply: (T?, T) -> Unit) {
            // A null on either side counts as a change; otherwise the property values are compared
            // with equals, so the same title arriving twice is skipped.
            observeChanges({ prev, curr -> prev == null || curr == null || property.get(prev.subState) != property.get(curr.subState) },
                { prev, curr -> curr?.let { apply(prev?.subState, it.subState) } })
        }

        /** Applies [apply] when the global state's [property] (loading, progress) changes. */
        @JvmName("observeGlobalState")
        fun <R> observe(property: KProperty1<GlobalState<T>, R>, apply: (GlobalState<T>?, GlobalState<T>) -> Unit) {
            // The same rule, applied to a property of the whole GlobalState rather than the
            // sub-state.
            observeChanges({ prev, curr -> prev == null || curr == null || property.get(prev) != property.get(curr) },
                { prev, curr -> curr?.let { apply(prev, it) } })
        }

        override fun subscribe(observer: Observable<GlobalState<T>>): Disposable {
            // publish shares a single upstream subscription among every transition, so the states
            // are observed only once however many properties are watched.
            return observer.observeOn(AndroidSchedulers.mainThread())
                .publish { states ->
                    Observable.merge(transitions.map { transition ->
                        states.compose(StateTransitionTransformer(transition) { error -> ErrorReporter.report(error, tag); true })
                    })
                }
                .subscribe()
        }
    }
}
