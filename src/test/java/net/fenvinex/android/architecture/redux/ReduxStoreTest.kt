/*
 * Drives one counter screen end to end under Robolectric, with the fragment, its ViewModel store,
 * a state view and an extra handler wired by hand. Actions enter from the fragment and the view
 * and pass through the store's connectEffects and reduce. They come out as state, which goes to
 * the view, and as subscribe actions, which go to the handler. awaitMain pumps the main looper
 * until the expected renders and toasts arrive or time runs out.
 */
package net.fenvinex.android.architecture.redux

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import io.reactivex.Observable
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.architecture.redux.core.ReduxViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A screen wired the way the app's fragments wire theirs: store, state view and extra handler. */
@RunWith(RobolectricTestRunner::class)
class ReduxStoreTest {
    /**
     * The defaults give the starting state, with count 0.
     */
    data class Counter(val count: Int = 0, val label: String = "")

    /**
     * Increment is an UnsubscribeAction, the kind reduce receives; Toast is a SubscribeAction, the
     * kind onExtraEvent receives; Ping is neither and matters only to connectEffects.
     */
    object Increment : ReduxAction.UnsubscribeAction
    object Ping : ReduxAction
    data class Toast(val text: String) : ReduxAction.SubscribeAction

    class CounterViewModel : ReduxViewModel<GlobalState<Counter>>("CounterVM") {
        // a Ping is answered with an increment and a side effect
        override fun connectEffects(upstream: Observable<ReduxAction>, getState: () -> GlobalState<Counter>) =
            upstream.flatMap { if (it is Ping) Observable.just(Increment, Toast("pong")) else Observable.just(it) }

        /**
         * Only Increment changes state; any other action returns the same state object.
         */
        override fun reduce(state: GlobalState<Counter>, action: ReduxAction.UnsubscribeAction) =
            if (action is Increment) state.copy(subState = state.subState.copy(count = state.subState.count + 1)) else state
    }

    class CounterView(delegate: ContextDelegate) : BaseReduxStateView.Impl<Counter>("CounterSV", delegate) {
        val rendered = mutableListOf<Int>()

        init {
            // Records each count the view renders; the test expects the initial state to show up
            // as a first 0.
            observe(Counter::count) { _, curr -> rendered += curr.count }
        }
    }

    class Effects(delegate: ContextDelegate) : BaseReduxExtraHandler.AbsImpl("CounterEH", delegate) {
        val toasts = mutableListOf<String>()

        override fun onExtraEvent(extra: ReduxAction.SubscribeAction) {
            // Extras other than Toast go on to the base handling.
            if (extra is Toast) toasts += extra.text else super.onExtraEvent(extra)
        }
    }

    class Screen : ReduxFragment() {
        /**
         * Exposes the fragment's uiEvents so the test can merge them into the store's input.
         */
        val actions: Observable<ReduxAction> get() = uiEvents
    }

    @Test
    fun dispatchedActionsReachStateViewAndExtrasReachHandler() {
        // setup() takes the activity to resumed, so the fragment added with commitNow is attached
        // and its lifecycle reaches the observers added below.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Screen()
        activity.supportFragmentManager.beginTransaction().add(fragment, "screen").commitNow()
        val delegate = ContextDelegate.fromFragment(fragment)
        val store = ViewModelProvider(fragment).get(CounterViewModel::class.java)
        val view = CounterView(delegate)
        val effects = Effects(delegate)
        fragment.lifecycle.addObserver(view)
        fragment.lifecycle.addObserver(effects)
        // Starts the store at count 0, with the merged events of the handler, the view and the
        // fragment as its input; the handler and the view subscribe to the store's outputs only
        // after this.
        store.updateState(GlobalState(Counter()), Observable.merge(effects.events, view.events, fragment.actions))
        effects.subscribe(store.actions)
        view.subscribe(store.state)

        fragment.dispatch(Increment)
        view.dispatch(Ping)
        // Expected trace: the initial render gives 0, Increment gives 1, and Ping becomes
        // Increment plus Toast, giving 2 and one "pong".
        awaitMain { view.rendered == listOf(0, 1, 2) && effects.toasts.size == 1 }

        assertEquals(listOf(0, 1, 2), view.rendered)
        assertEquals(listOf("pong"), effects.toasts)
        // The store's own state agrees with the view: two Increments were reduced.
        assertEquals(2, store.dispatcher!!.state.subState.count)
    }

    /**
     * Idles the main looper every 10 ms until done() holds or 5 s pass; on timeout it returns
     * quietly and leaves the asserts to fail.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
