package net.fenvinex.android.architecture.redux.core

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * A screen's store, kept across configuration changes. The actions handed to [updateState] go through
 * [connectEffects] (side effects, which may add actions); of what comes out, the [ReduxAction.UnsubscribeAction]s are
 * reduced into the next state ([getState]) by [reduce], and the [ReduxAction.SubscribeAction]s go out to the extra
 * handler ([getActions]).
 */
open class ReduxViewModel<S : Any>(private val name: String, private val debug: Boolean = false) : ViewModel(), StoreCore<S> {
    private val states = BehaviorSubject.create<S>()
    private val extras = PublishSubject.create<ReduxAction.SubscribeAction>()
    private var store: StateStore<S>? = null
    private var disposable: Disposable? = null

    override fun getState(): Observable<S> = states.hide()

    override fun getActions(): Observable<ReduxAction.SubscribeAction> = extras.hide()

    override fun getDispatcher(): StateStore<S>? = store

    override fun updateState(initialState: S, actions: Observable<ReduxAction>) {
        disposable?.dispose()
        val store = StateStore(initialState, ::reduce, middleware = { upstream, getState ->
            connectEffects(upstream, getState)
                .doOnNext { if (it is ReduxAction.SubscribeAction) extras.onNext(it) }
                .ofType(ReduxAction.UnsubscribeAction::class.java)
        }, logTag = name, logging = debug)
        this.store = store
        disposable = store.stateStream(actions).subscribe(states::onNext) { ErrorReporter.report(it, name) }
    }

    open fun connectEffects(upstream: Observable<ReduxAction>, getState: () -> S): Observable<ReduxAction> = upstream

    open fun reduce(state: S, action: ReduxAction.UnsubscribeAction): S = state

    override fun onCleared() {
        disposable?.dispose()
    }
}
