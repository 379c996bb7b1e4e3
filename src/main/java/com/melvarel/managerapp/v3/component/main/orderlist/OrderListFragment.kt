package com.melvarel.managerapp.v3.component.main.orderlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ui.binding.OrderListBinding
import app.error.message.ViewBindingException
import com.trello.lifecycle2.android.lifecycle.kotlin.bindUntilEvent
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
        OrderListComponent.factory.create(
            this,
            (activity as MainActivity).presenter.dialogManager,
            requireBinding()
        )
    }
    private var disposable: Disposable? = null

    private fun requireBinding() = binding ?: throw ViewBindingException()

    companion object Companion {
        // saved state older than this is not restored
        private const val STATE_MAX_AGE_MS = 5L * 60L * 1000L
        private class EnabledMapper : Function<GlobalState<MainState>, Boolean> {
            override fun apply(it: GlobalState<MainState>): Boolean = it.subState.weatherChargeEnabled ?: false
        }
    }

    private fun subscribe(savedInstanceState: Bundle?) {
        val viewModel = viewModel

        lifecycle.addObserver(viewModel.orderEvents)
        lifecycle.addObserver(viewModel.tabEvents)
        lifecycle.addObserver(viewModel.tabStateView)
        lifecycle.addObserver(viewModel.busEventHandler)
        viewModel.store.updateState(
            state = restoreState(savedInstanceState),
            actions = Observable.mergeArray(
                viewModel.orderEvents.events,
                viewModel.tabEvents.events,
                viewModel.tabStateView.events,
                viewModel.busEventHandler.events,
                busEvents
            )
        )
        disposable?.dispose()
        disposable = CompositeDisposable(
            viewModel.orderEvents.bindTo(viewModel.store.actions),
            viewModel.tabEvents.bindTo(viewModel.store.state),
            viewModel.tabStateView.bindTo(viewModel.store.state)
        )

        // binding state by activity
        val immediate = (activity as MainActivity).presenter.store.state.map(EnabledMapper())
            .distinctUntilChanged()
        val preferredState = immediate.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
        preferredState.subscribe(Consumer { enabled -> dispatch(OrderListAction.SetWeatherChargeEnabled(enabled)) }, Consumer(Logger::throwable))
    }

    private fun restoreState(savedInstanceState: Bundle?): GlobalState<OrderListState> {
        val preferred =
            (savedInstanceState?.getSerializable("state") as? OrderListState)
                ?.takeIf { Date().time - it.createdAt.time < STATE_MAX_AGE_MS }
                ?: let {
                 val status = requireNavigationArgs(OrderListArgs::class.java).tab
                    val currentTab = when(status) {
                        OrderListStatus.PENDING, OrderListStatus.SUBMITTED -> OrderListState.OrderTab.PENDING
                        OrderListStatus.INPROGRESS, OrderListStatus.ASSIGNED, OrderListStatus.PICKED_UP -> OrderListState.OrderTab.INPROGRESS
                        OrderListStatus.COMPLETED, OrderListStatus.DELIVERED, OrderListStatus.CANCELED -> OrderListState.OrderTab.COMPLETED
                    }
                 viewModel.store.stateStore?.state?.subState?.copy( selectedTab = currentTab )
                     ?: OrderListState( selectedTab = currentTab )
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

        viewModel.store.stateStore?.state?.subState?.let { state ->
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

        if (arguments != null) {
            // resubscribe
            subscribe(savedInstanceState = null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribe(savedInstanceState)
    }
}
