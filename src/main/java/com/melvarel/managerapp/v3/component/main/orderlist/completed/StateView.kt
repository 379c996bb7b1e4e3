/*
 * Binds the completed-orders screen to its Redux state by observing CompletedState and pushing the
 * loading status, orders, selected tab and counts into the view binding and an OrderListAdapter.
 * Lifecycle callbacks set up the RecyclerView and click listeners on create, start polling and
 * adapter auto-refresh on resume, stop both on pause, and keep the Otto bus listener registered
 * from create to destroy. Bus events either change adapter display settings directly or become
 * CompletedAction dispatches. When only the orders change within the same tab and sort direction,
 * the list is updated through DiffUtil and keeps its scroll position; any other content change
 * resets the list to the top.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.settings.holder.EmptyHolder
import app.text.CountFormatter
import app.ui.binding.FragmentCompletedOrderListBinding
import app.ui.component.DebouncedClickListener
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.base.OrderListDestination
import com.melvarel.managerapp.v3.common.model.event.CardViewAddressTypeChangedEvent
import com.melvarel.managerapp.v3.common.model.event.EnforcedAssignConfirmedEvent
import com.melvarel.managerapp.v3.common.model.event.MainAddressTypeChangedEvent
import com.melvarel.managerapp.v3.common.model.event.OrderCountChangedEvent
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
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.OrderDto

/**
 * The fragment is used only to read its lifecycle state before reloading; every user action and
 * bus event becomes a dispatch or a direct change to the binding.
 */
class StateView(contextDelegate: ContextDelegate,
                stringProvider: StringProvider,
                progressDialogManager: ProgressDialogManager,
                private val localConfig: AppPreferences,
                private val remoteConfig: RemoteConfig,
                private val bus: com.squareup.otto.Bus,
                private val fragment: ReduxFragment,
                private val binding: FragmentCompletedOrderListBinding)
    : CommonReduxStateView<CompletedState>("CompletedOrderListSV", contextDelegate, stringProvider, progressDialogManager) {

    /**
     * The adapter reads both address-type settings from localConfig once, on first access; later
     * changes arrive only through the bus listener, which writes them into the adapter.
     */
    private val adapterLazy = lazy {
        OrderListAdapter(localConfig.mainAddressType, localConfig.cardViewAddressTypes, object : OrderListAdapter.Callback {

            override fun onOrderClick(order: OrderDto) {
                dispatch(NavigationRoute.OrderDetail(order.id))
                OrderListDestination.OrderDestination(order.id).send()
            }

            override fun onLoadMore() {
                dispatch(CompletedAction.Refresh)
            }
        })
    }

    /**
     * Created on first use rather than at construction, so the context is requested only when the
     * list or an observer first needs it.
     */
    private val layoutManagerLazy = lazy {
        LinearLayoutManager(contextDelegate.requireContext())
    }

    private val adapter: OrderListAdapter by adapterLazy
    private val layoutManager: LinearLayoutManager by layoutManagerLazy

    init {
        // Only LOADING and OFFLINE get their own indicator states; any other loading state shows
        // as IDLE.
        observe(GlobalState<CompletedState>::loadingState) { _, curr ->
            val state = when (curr.loadingState) {
                GlobalState.LoadingState.LOADING -> ConnectivityIndicator.State.LOADING
                GlobalState.LoadingState.OFFLINE -> ConnectivityIndicator.State.OFFLINE
                else -> ConnectivityIndicator.State.IDLE
            }

            binding.connIndicator.state = state
        }

        // The first emission (prev == null) fills the adapter with a full refresh. Later emissions
        // keep the scroll position only when old and new content are both Valid with the same tab
        // and sort direction; otherwise the list is replaced and scrolled to the top.
        observe(CompletedState::content) { prev, curr ->
            if (prev == null) {
                adapter.contents.clear()
                if (curr.content is CompletedState.Content.Valid) {
                    adapter.contents.addAll(curr.content.orders)
                }
                adapter.notifyDataSetChanged()
            } else {
                if (curr.content is CompletedState.Content.Valid) {
                    if (prev.content is CompletedState.Content.Valid && prev.tab == curr.tab && prev.content.direction == curr.content.direction) {
                        // Any exception from the layout manager is treated the same as having no
                        // visible item.
                        val firstIndex = try {
                            layoutManager.findFirstVisibleItemPosition()
                        } catch (error: Throwable) {
                            -1
                        }
                        // Without a visible anchor row there is no position to restore, so the
                        // diff is applied and the method returns early.
                        if (firstIndex == -1 || layoutManager.itemCount == 0) {
                            val newList = curr.content.orders
                            // calculateDiff runs right away against the adapter's current list, so
                            // it sees the old orders before that same list is cleared and refilled
                            // below.
                            val diffResult = DiffUtil.calculateDiff(OrderListDiffCallback(adapter.contents, newList))

                            with(adapter.contents) {
                                clear()
                                addAll(newList)
                            }
                            diffResult.dispatchUpdatesTo(adapter.updateCallback)
                            return@observe
                        }

                        // Measures how far the first attached row is shifted, e.g. a row scrolled
                        // 30px above the top gives -30, and passing that to
                        // scrollToPositionWithOffset puts the list back where it was. With no
                        // child the offset is 0.
                        val offset = layoutManager.getChildAt(0)?.let { layoutManager.getDecoratedTop(it) } ?: 0

                        val newList = curr.content.orders
                        val diffResult = DiffUtil.calculateDiff(OrderListDiffCallback(adapter.contents, newList))

                        with(adapter.contents) {
                            clear()
                            addAll(newList)
                        }
                        diffResult.dispatchUpdatesTo(adapter.updateCallback)

                        // Restore the previous scroll position after applying the diff
                        layoutManager.scrollToPositionWithOffset(firstIndex, offset)
                    } else {
                        // The tab or sort direction changed, or the previous content was not
                        // Valid, so the old position means nothing and the list starts again from
                        // the top.
                        adapter.contents.clear()
                        adapter.contents.addAll(curr.content.orders)

                        adapter.notifyDataSetChanged()
                        binding.recyclerView.scrollToPosition(0)
                    }
                } else {
                    // Any content that is not Valid leaves the adapter empty.
                    adapter.contents.clear()

                    adapter.notifyDataSetChanged()
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        }

        // A second observer on the same property handles only visibility and paging. A Valid empty
        // list shows the empty view, and any content that is not Valid hides both views. The
        // loading footer stays on while a Valid list has not reached endOfList.
        observe(CompletedState::content) { _, curr ->
            binding.recyclerView.visibility = if (curr.content is CompletedState.Content.Valid && curr.content.orders.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            binding.emptyView.visibility = if (curr.content is CompletedState.Content.Valid && curr.content.orders.isEmpty()) View.VISIBLE else View.GONE
            adapter.setLoading(curr.content is CompletedState.Content.Valid && !curr.content.endOfList)
        }

        // Exactly one of the three checkboxes is checked for each tab value.
        observe(CompletedState::tab) { _, curr ->
            binding.totalCheckbox.setBoxChecked(curr.tab == CompletedState.CompletedTab.ALL)
            binding.deliveredCheckbox.setBoxChecked(curr.tab == CompletedState.CompletedTab.COMPLETED)
            binding.canceledCheckbox.setBoxChecked(curr.tab == CompletedState.CompletedTab.CANCELED)
        }

        // Fires on the first state and whenever either count changes; a null global state is
        // ignored.
        observeChanges({ prev, curr ->
            prev == null || prev.subState.completedCount != curr?.subState?.completedCount || prev.subState.canceledCount != curr?.subState?.canceledCount
        }) { _, global ->
            val curr = global?.subState ?: return@observeChanges
            // An unknown (null) count is shown as "-".
            val completedCount = curr.completedCount?.let { CountFormatter.instance.formatCount(it) } ?: "-"
            binding.deliveredCheckbox.setBoxSubText(completedCount)

            val canceledCount = curr.canceledCount?.let { CountFormatter.instance.formatCount(it) } ?: "-"
            binding.canceledCheckbox.setBoxSubText(canceledCount)

            // The total is shown once either count is known, with a missing count taken as 0:
            // completed 12 and canceled null gives 12, and both null gives "-".
            val totalCount = if (curr.completedCount != null || curr.canceledCount != null) {
                CountFormatter.instance.formatCount((curr.completedCount ?: 0) + (curr.canceledCount ?: 0))
            } else "-"
            binding.totalCheckbox.setBoxSubText(totalCount)
        }
    }

    /**
     * Bus events that arrive while the fragment is not resumed do not start polling; onResume
     * calls this again, so the list is reloaded when the screen comes back.
     */
    private fun reloadIfResumed() {
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            dispatch(CompletedAction.StartPolling(localConfig.sortDirection, remoteConfig.getAssignedOrdersInterval(), true))
        }
    }

    private fun dispatchNoneAction() {
        dispatch(CompletedAction.StopPolling)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        binding.recyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = this@StateView.layoutManager
            adapter = this@StateView.adapter
            addItemDecoration(OrderListItemDecoration(contextDelegate.requireContext()))
            isVerticalScrollBarEnabled = localConfig.isOrderListScrollbarEnabled
        }
        // Each tab checkbox only dispatches the tab selection; the tab and content observers
        // update the checkboxes and the list.
        binding.totalCheckbox.setOnClickListener(DebouncedClickListener {
            dispatch(CompletedAction.SetSelectedTab(CompletedState.CompletedTab.ALL))
            true
        })
        binding.deliveredCheckbox.setOnClickListener(DebouncedClickListener {
            dispatch(CompletedAction.SetSelectedTab(CompletedState.CompletedTab.COMPLETED))
            true
        })
        binding.canceledCheckbox.setOnClickListener(DebouncedClickListener {
            dispatch(CompletedAction.SetSelectedTab(CompletedState.CompletedTab.CANCELED))
            true
        })
        // A manual refresh sends the same polling request as reloadIfResumed but skips the resumed
        // check.
        binding.connIndicator.setRefreshListener(object : ConnectivityIndicator.RefreshListener {
            override fun onRefresh() {
                dispatch(CompletedAction.StartPolling(localConfig.sortDirection, remoteConfig.getAssignedOrdersInterval(), true))
            }
        })
        // busListener is initialised after the init block, but it is first used here, after
        // construction, and stays registered until onDestroy unregisters it.
        bus.register(busListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        bus.unregister(busListener)
    }

    /**
     * Pausing stops both server polling and the adapter's auto-refresh; onResume restarts both.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        dispatchNoneAction()
        adapter.stopAutoRefresh()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        adapter.startAutoRefresh()
        reloadIfResumed()
    }

    private val busListener = object {
        @com.squareup.otto.Subscribe
        fun onCardViewAddressTypeChangedEvent(event: CardViewAddressTypeChangedEvent) {
            adapter.cardAddressTypes = event.type
            adapter.notifyDataSetChanged()
            binding.recyclerView.scrollToPosition(0)
        }

        @com.squareup.otto.Subscribe
        fun onEnforcedAssignConfirmedEvent(event: EnforcedAssignConfirmedEvent) {
            reloadIfResumed()
        }

        @com.squareup.otto.Subscribe
        fun onMainAddressTypeChangedEvent(event: MainAddressTypeChangedEvent) {
            adapter.preferredAddressType = event.type
            adapter.notifyDataSetChanged()
            binding.recyclerView.scrollToPosition(0)
        }

        @com.squareup.otto.Subscribe
        fun onOrderCountChangedEvent(event: OrderCountChangedEvent) {
            // Counts are written into state, and the count observer in init renders them on the
            // checkboxes.
            dispatch(CompletedAction.SetOrderCount(event.orderCount.delivered, event.orderCount.canceled))
        }

        @com.squareup.otto.Subscribe
        fun onOrderListInvalidatedEvent(event: OrderListInvalidatedEvent.Completed) {
            reloadIfResumed()
        }

        @com.squareup.otto.Subscribe
        fun onOrderListScrollbarEnableChangedEvent(event: OrderListScrollbarEnableChangedEvent) {
            binding.recyclerView.isVerticalScrollBarEnabled = event.enabled
        }

        @com.squareup.otto.Subscribe
        fun onOrderStatusChangedEvent(event: OrderStatusChangedEvent) {
            // When the order has no updatedAt, null is passed as the time.
            dispatch(CompletedAction.OrderStatusChanged(event.order.id, event.order.status, event.order.updatedAt?.time))
        }

        @com.squareup.otto.Subscribe
        fun onOrderUpdatedEvent(event: OrderUpdatedEvent) {
            dispatch(CompletedAction.OrderUpdated(event.order, event.sentTime))
        }

        // Otto routes by parameter type, so every EmptyHolder posted on the bus triggers this
        // reload.
        @com.squareup.otto.Subscribe
        fun onRemoteConfigFetchedEvent(event: EmptyHolder) {
            reloadIfResumed()
        }

        @com.squareup.otto.Subscribe
        fun onSortDirectionChangedEvent(event: OrderListSortDirectionChangedEvent) {
            // The new direction is read from localConfig inside reloadIfResumed, not from the
            // event.
            reloadIfResumed()
        }
    }

    companion object
}
