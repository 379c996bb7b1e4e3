/*
 * Renders the pending order list. It maps the global loading state onto a connectivity indicator
 * and feeds State.content into OrderListAdapter. It also toggles the list, the empty view and the
 * adapter's loading flag. Polling is started with force on resume, on an indicator refresh, and on
 * several bus events, reading the sort direction and interval at dispatch time; it stops on pause.
 * Item taps dispatch the order-detail route, and load-more dispatches PendingAction.Load. The bus
 * subscription lasts from create to destroy.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.pending

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.binding.PendingOrderListBinding
import app.settings.holder.EmptyHolder
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.base.NewOrderListItem
import com.melvarel.managerapp.v3.common.model.event.CardViewAddressTypeChangedEvent
import com.melvarel.managerapp.v3.common.model.event.MainAddressTypeChangedEvent
import com.melvarel.managerapp.v3.common.model.event.OrderListInvalidatedEvent
import com.melvarel.managerapp.v3.common.model.event.OrderListScrollbarEnableChangedEvent
import com.melvarel.managerapp.v3.common.model.event.OrderListSortDirectionChangedEvent
import com.melvarel.managerapp.v3.common.model.event.OrderStatusChangedEvent
import com.melvarel.managerapp.v3.common.model.event.OrderUpdatedEvent
import com.melvarel.managerapp.v3.common.service.AppPreferences
import com.melvarel.managerapp.v3.common.service.RemoteConfig
import com.melvarel.managerapp.v3.component.main.orderlist.OrderListAdapter
import com.melvarel.managerapp.v3.component.main.orderlist.OrderListDiffCallback
import com.melvarel.managerapp.v3.component.main.orderlist.OrderListItemDecoration
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.OrderDto

class StateView(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    progressDialogManager: ProgressDialogManager,
    private val localConfig: AppPreferences,
    private val remoteConfig: RemoteConfig,
    private val bus: Bus,
    private val fragment: ReduxFragment,
    private val binding: PendingOrderListBinding
) : CommonReduxStateView<State>(
    SV_NAME,
    contextDelegate,
    stringProvider,
    progressDialogManager
) {
    companion object {
        private const val SV_NAME = "PendingOrderListSV"
    }

    /**
     * The adapter is built lazily, so it takes localConfig's address types at its first use. Later
     * changes to those types arrive through the bus events below.
     */
    private val adapter by lazy {
        OrderListAdapter(
            localConfig.mainAddressType,
            localConfig.cardViewAddressTypes,
            object : OrderListAdapter.Callback {
                override fun onOrderClick(order: OrderDto) {
                    dispatch(NavigationRoute.OrderDetail(order.id))
                    NewOrderListItem.NewOrderItem(order.id).send()
                }

                override fun onLoadMore() {
                    dispatch(PendingAction.Load)
                }
            }
        )
    }

    private val layoutManager by lazy {
        LinearLayoutManager(contextDelegate.requireContext())
    }

    init {
        // Only LOADING and OFFLINE are mapped explicitly; any other loading state shows IDLE.
        observe(GlobalState<State>::loadingState) { _, curr ->
            binding.connIndicator.state = when (curr.loadingState) {
                GlobalState.LoadingState.LOADING -> ConnectivityIndicator.State.LOADING
                GlobalState.LoadingState.OFFLINE -> ConnectivityIndicator.State.OFFLINE
                else -> ConnectivityIndicator.State.IDLE
            }
        }

        // There are four update paths. The first emission fills the adapter wholesale, and
        // non-valid content clears it and scrolls to the top. Valid content whose previous content
        // was valid with the same sort direction is applied as a diff. Anything else, such as a
        // changed direction or a recovery from non-valid content, replaces all rows and jumps to
        // the top.
        observe(State::content) { old, curr ->
            if (old == null) {
                // initial setup
                adapter.contents.clear()
                if (curr.content is State.Content.Valid) {
                    adapter.contents.addAll(curr.content.orders)
                }
                adapter.notifyDataSetChanged()
            } else {
                if (curr.content !is State.Content.Valid) {
                    adapter.contents.clear()
                    adapter.notifyDataSetChanged()
                    binding.recyclerView.scrollToPosition(0)
                } else if (old.content is State.Content.Valid && old.content.direction == curr.content.direction) {
                    val lm = layoutManager
                    // Any throw becomes NO_POSITION, which sends the update down the diff path
                    // that does not restore the scroll position.
                    val firstIndex = try {
                        lm.findFirstVisibleItemPosition()
                    } catch (_: Throwable) {
                        RecyclerView.NO_POSITION
                    }

                    // keep the first visible item in place while the diff is applied
                    if (firstIndex != RecyclerView.NO_POSITION && lm.itemCount != 0) {
                        // The first attached child's decorated top gives the pixel offset to
                        // restore. With no attached child, the offset is 0.
                        val firstView = lm.getChildAt(0)
                        val offset = firstView?.let(lm::getDecoratedTop) ?: 0
                        val nextContents = curr.content.orders
                        // The diff compares the adapter's current rows with the new list, so it
                        // has to be calculated before those rows are replaced.
                        val result = DiffUtil.calculateDiff(
                            OrderListDiffCallback(adapter.contents, nextContents)
                        )
                        with(adapter.contents) {
                            clear()
                            addAll(nextContents)
                        }
                        // Updates are dispatched only after the backing list holds the new rows,
                        // so rows bound by these notifications read the new contents.
                        result.dispatchUpdatesTo(adapter.updateCallback)
                        // This restores the same adapter position at the same pixel offset. For
                        // example, if position 5 had its top 12 px above the list, the list
                        // returns to position 5 at -12.
                        lm.scrollToPositionWithOffset(firstIndex, offset)
                    } else {
                        val nextContents = curr.content.orders
                        val result = DiffUtil.calculateDiff(
                            OrderListDiffCallback(adapter.contents, nextContents)
                        )
                        with(adapter.contents) {
                            clear()
                            addAll(nextContents)
                        }
                        result.dispatchUpdatesTo(adapter.updateCallback)
                    }
                } else {
                    // Because no diff is used here, a changed sort direction or a switch from
                    // non-valid content always redraws the list from the top.
                    with(adapter.contents) {
                        clear()
                        addAll(curr.content.orders)
                    }
                    adapter.notifyDataSetChanged()
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        }

        observe(State::content) { _, curr ->
            binding.recyclerView.visibility = if (curr.content is State.Content.Valid && curr.content.orders.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            binding.emptyView.visibility = if (curr.content is State.Content.Valid && curr.content.orders.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The loading flag is on only for valid content that has not reached the end of the
            // list.
            adapter.setLoading(curr.content is State.Content.Valid && !curr.content.endOfList)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            OrderListItemDecoration(contextDelegate.requireContext())
        )
        binding.recyclerView.setVerticalScrollBarEnabled(localConfig.isOrderListScrollbarEnabled)
        // An indicator refresh forces polling with the current direction and interval, just like
        // reloadOrders but without its resumed check.
        binding.connIndicator.setRefreshListener(object : ConnectivityIndicator.RefreshListener {
            override fun onRefresh() {
                dispatch(
                    PendingAction.StartPolling(
                        direction = localConfig.sortDirection,
                        interval = remoteConfig.getNewOrdersInterval(),
                        force = true
                    )
                )
            }
        })

        // subscriber is a property set during construction, so it already exists by the time this
        // lifecycle callback runs.
        bus.register(subscriber)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        bus.unregister(subscriber)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Polling stops whenever the screen leaves the resumed state, and onResume starts it again
        // with force.
        resetState()
        adapter.stopAutoRefresh()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        adapter.startAutoRefresh()
        reloadOrders()
    }

    private fun reloadOrders() {
        // Bus events can still arrive while the screen is paused, because the subscriber stays
        // registered until destroy. This check drops them, so polling is restarted only while
        // resumed.
        if (!fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        dispatch(
            PendingAction.StartPolling(
                direction = localConfig.sortDirection,
                interval = remoteConfig.getNewOrdersInterval(),
                force = true
            )
        )
    }

    private fun resetState() {
        dispatch(PendingAction.StopPolling)
    }

    private val subscriber = object {

        @Subscribe
        fun onMainAddressTypeChangedEvent(event: MainAddressTypeChangedEvent) {
            // An address-type change rebinds every row and jumps to the top instead of computing a
            // diff.
            adapter.preferredAddressType = event.type
            adapter.notifyDataSetChanged()
            binding.recyclerView.scrollToPosition(0)
        }

        @Subscribe
        fun onCardViewAddressTypeChangedEvent(event: CardViewAddressTypeChangedEvent) {
            adapter.cardAddressTypes = event.type
            adapter.notifyDataSetChanged()
            binding.recyclerView.scrollToPosition(0)
        }

        @Subscribe
        fun onOrderListScrollbarEnableChangedEvent(event: OrderListScrollbarEnableChangedEvent) {
            binding.recyclerView.setVerticalScrollBarEnabled(event.enabled)
        }

        // Sort-direction, remote-config and invalidation events all restart polling through
        // reloadOrders, which reads the new direction and interval.
        @Subscribe
        fun onSortDirectionChangedEvent(event: OrderListSortDirectionChangedEvent) {
            reloadOrders()
        }

        @Subscribe
        fun onRemoteConfigFetchedEvent(event: EmptyHolder) {
            reloadOrders()
        }

        @Subscribe
        fun onOrderListInvalidatedEvent(event: OrderListInvalidatedEvent.Pending) {
            reloadOrders()
        }

        @Subscribe
        fun onOrderUpdatedEvent(event: OrderUpdatedEvent) {
            dispatch(PendingAction.OrderUpdated(event.order))
        }

        @Subscribe
        fun onOrderStatusChangedEvent(event: OrderStatusChangedEvent) {
            // Only changes with a known previous status are forwarded; an event whose
            // prevOrderStatus is null is ignored.
            if (event.prevOrderStatus != null) {
                dispatch(PendingAction.OrderStatusChanged(event.order))
            }
        }
    }
}
