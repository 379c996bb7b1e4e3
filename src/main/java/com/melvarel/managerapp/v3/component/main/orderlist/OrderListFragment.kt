/*
 * Shows the order list screen and connects its component to a store. The component is built lazily
 * from the view binding and the activity's dialog manager, so it can exist only after
 * onCreateView. subscribe registers the component's parts as lifecycle observers and seeds the
 * store with a restored or tab-derived state. It merges every part's events with UI events and
 * feeds the activity's weather-charge flag in as an action.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ui.binding.OrderListBinding
import app.error.message.ViewBindingException
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.melvarel.managerapp.v3.component.main.MainActivity
import com.melvarel.managerapp.v3.component.main.MainState
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment
import java.util.Date

class OrderListFragment : ReduxFragment() {
    private var binding: OrderListBinding? = null
    val viewModel by lazy {
        OrderListComponent.create(
            this,
            (activity as MainActivity).presenter.dialogManager2,
            requireBinding()
        )
    }
    private var disposable: Disposable? = null

    /**
     * The binding exists only between onCreateView and onDestroyView; any use outside that window
     * throws.
     */
    private fun requireBinding() = binding ?: throw ViewBindingException()

    companion object Companion {
        // saved state older than this is not restored
        private const val STATE_MAX_AGE_MS = 5L * 60L * 1000L
        private class EnabledMapper : Function<GlobalState<MainState>, Boolean> {
            /**
             * A missing flag in the activity state counts as disabled.
             */
            override fun apply(it: GlobalState<MainState>): Boolean = it.subState.weatherChargeEnabled ?: false
        }
    }

    private fun subscribe(savedInstanceState: Bundle?) {
        val viewModel = viewModel

        lifecycle.addObserver(viewModel.effects)
        lifecycle.addObserver(viewModel.store)
        lifecycle.addObserver(viewModel.tabStateView)
        lifecycle.addObserver(viewModel.busEventHandler)
        viewModel.storeLazy.updateState(
            restoreState(savedInstanceState),
            Observable.mergeArray(
                viewModel.effects.events,
                viewModel.store.events,
                viewModel.tabStateView.events,
                viewModel.busEventHandler.events,
                uiEvents
            )
        )
        // Disposes the previous subscriptions first, so a resubscribe from updateArguments does
        // not leave two sets feeding the store.
        disposable?.dispose()
        disposable = CompositeDisposable(
            viewModel.effects.subscribe(viewModel.storeLazy.actions),
            viewModel.store.subscribe(viewModel.storeLazy.state),
            viewModel.tabStateView.subscribe(viewModel.storeLazy.state)
        )

        // binding state by activity
        val immediate = (activity as MainActivity).presenter.storeLazy.state.map(EnabledMapper())
            .distinctUntilChanged()
        // Because of distinctUntilChanged, only changes of the flag are dispatched; this
        // subscription ends at ON_DESTROY and is not part of the disposable above.
        val preferredState = immediate.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
        // Stream errors are recorded through Logger instead of propagating.
        preferredState.subscribe(Consumer { enabled -> dispatch(OrderListAction.SetWeatherChargeEnabled(enabled)) }, Consumer(Logger::recordThrowable))
    }

    private fun restoreState(savedInstanceState: Bundle?): GlobalState<State> {
        // A saved state is reused only if it is younger than STATE_MAX_AGE_MS. For example, one
        // created 6 minutes ago is dropped, and the tab is rebuilt from the navigation arguments.
        val preferred =
            (savedInstanceState?.getSerializable("state") as? State)
                ?.takeIf { Date().time - it.createdAt.time < STATE_MAX_AGE_MS }
                ?: let {
                 val status = requireNavigationArgs(OrderListArgs::class.java).tab
                    // Folds the detailed statuses into three tabs, e.g. ASSIGNED or PICKED_UP
                    // opens INPROGRESS and CANCELED opens COMPLETED.
                    val currentTab = when(status) {
                        OrderListStatus.PENDING, OrderListStatus.SUBMITTED -> State.OrderTab.PENDING
                        OrderListStatus.INPROGRESS, OrderListStatus.ASSIGNED, OrderListStatus.PICKED_UP -> State.OrderTab.INPROGRESS
                        OrderListStatus.COMPLETED, OrderListStatus.DELIVERED, OrderListStatus.CANCELED -> State.OrderTab.COMPLETED
                    }
                 // Keeps the store's current sub-state if it has one, switching only the selected
                 // tab; otherwise it starts a fresh State.
                 viewModel.storeLazy.dispatcher?.state?.subState?.copy( selectedTab = currentTab )
                     ?: State( selectedTab = currentTab )
            }

        return GlobalState(preferred)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OrderListBinding.inflate(inflater, container, false)

        return requireBinding().run {
            root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Nothing is saved when the store has no dispatcher or state yet; a failing write is
        // logged as a warning instead of crashing.
        viewModel.storeLazy.dispatcher?.state?.subState?.let { state ->
            try {
                outState.putSerializable("state", state)
            } catch (e: Throwable) {
                Logger.warn(
                    "OrderListFragment",
                    "Failed to save instance state:${state}",
                    e
                )
            }
        }
    }

    override fun updateArguments(args: Bundle?) {
        super.updateArguments(args)

        // Resubscribes only once a view binding exists, since building the component needs it; the
        // null savedInstanceState makes restoreState use the arguments or the store's state.
        if (arguments != null && binding != null) {
            // resubscribe
            subscribe(savedInstanceState = null)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so the binding needed by the lazy component is already set.
        subscribe(savedInstanceState)
    }
}
