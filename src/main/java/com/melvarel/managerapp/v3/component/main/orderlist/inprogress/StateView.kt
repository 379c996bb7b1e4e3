/*
 * Binds the in-progress order list screen to a Redux-style state. Observers set up in init react
 * to loading state, list content, the selected tab and per-tab counts by updating a RecyclerView
 * adapter, three tab checkboxes and a connectivity indicator. On create, the lifecycle callbacks
 * attach the views and listeners and register an Otto subscriber; that subscriber turns bus events
 * into dispatched actions or adapter refreshes. Polling starts on resume and stops on pause. The
 * lazy adapter and layout manager are shared by the content observer and onCreate.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import app.settings.holder.EmptyHolder
import app.text.CountFormatter
import app.ui.binding.InProgressOrderListBinding
import app.ui.component.DebouncedClickListener
import com.melvarel.managerapp.v3.base.AssignedListDestination
import com.melvarel.managerapp.v3.base.NavigationRoute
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

class StateView(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    progressDialogManager: ProgressDialogManager,
    private val localConfig: AppPreferences,
    private val remoteConfig: RemoteConfig,
    private val bus: Bus,
    private val fragment: ReduxFragment,
    private val binding: InProgressOrderListBinding
) : CommonReduxStateView<State>("InprogOrderListSV",
    contextDelegate,
    stringProvider,
    progressDialogManager) {

    /**
     * Created on first use with the address types read from localConfig at that moment; later
     * changes reach it only through the bus handlers below.
     */
    private val orderAdapter by lazy {
        OrderListAdapter(
            localConfig.mainAddressType,
            localConfig.cardViewAddressTypes,
            object : OrderListAdapter.Callback {
                // A click both dispatches the detail route and sends the assigned-order
                // destination for the same order id.
                override fun onOrderClick(order: OrderDto) {
                    this@StateView.dispatch(NavigationRoute.OrderDetail(order.id))
                    AssignedListDestination.AssignedOrderDestination(order.id).send()
                }

                // Paging is not requested here; reaching the end dispatches
                // InProgressAction.Reset.
                override fun onLoadMore() {
                    this@StateView.dispatch(InProgressAction.Reset)
                }
            }
        )
    }
    /**
     * Needs a context from contextDelegate on first access; the same instance is attached in
     * onCreate and queried for scroll position in the content observer.
     */
    private val layoutManager by lazy {
        LinearLayoutManager(contextDelegate.requireContext())
    }

    init {
        // Any loading state other than LOADING or OFFLINE shows the indicator as IDLE.
        observe(GlobalState<State>::loadingState) { _, curr ->
            binding.connIndicator.state = when (curr.loadingState) {
                GlobalState.LoadingState.LOADING -> ConnectivityIndicator.State.LOADING
                GlobalState.LoadingState.OFFLINE -> ConnectivityIndicator.State.OFFLINE
                else -> ConnectivityIndicator.State.IDLE
            }
        }

        // On the first emission, prev is null and the adapter is filled directly without a diff or
        // scroll. If the content is not Valid, the list stays empty.
        observe(State::content) { prev, curr ->
            if (prev == null) {
                orderAdapter.contents.clear()
                (curr.content as? State.Content.Valid)?.let { content ->
                    orderAdapter.contents.addAll(content.orders)
                }

                // Trigger bind
                orderAdapter.notifyDataSetChanged()
            } else {
                // Non-Valid content empties the list and scrolls to the top; return@observe skips
                // the diff logic, and past this check curr.content is smart-cast to Valid.
                if (curr.content !is State.Content.Valid) {
                    orderAdapter.contents.clear()

                    // Trigger bind
                    orderAdapter.notifyDataSetChanged()

                    // Scroll position
                    binding.recyclerView.scrollToPosition(0)
                    return@observe
                }
                // A diff is applied only when the previous list was Valid and both the tab and the
                // sort direction are unchanged; otherwise the new list is treated as unrelated and
                // fully rebound from the top.
                if (prev.content is State.Content.Valid && prev.tab == curr.tab && prev.content.direction == curr.content.direction) {
                    // prevOrders is the adapter's own backing list, so the clear and addAll below
                    // change the adapter data in place.
                    val prevOrders = orderAdapter.contents
                    val currOrders = curr.content.orders

                    var firstVisiblePosition: Int = RecyclerView.NO_POSITION
                    // Any failure here is swallowed and leaves NO_POSITION, which routes to the
                    // plain diff branch without restoring scroll.
                    try {
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    } catch (e: Throwable) {
                    }

                    // Keep scroll position
                    if (firstVisiblePosition != RecyclerView.NO_POSITION && layoutManager.itemCount != 0) {
                        // Pixel offset of the first attached child. For example, a row scrolled
                        // 40px above the top gives -40, and
                        // scrollToPositionWithOffset(firstVisiblePosition, -40) puts it back at
                        // the same spot. With no child, the offset is 0.
                        val offset =
                            layoutManager.getChildAt(0)?.let { layoutManager.getDecoratedTop(it) }
                                ?: 0
                        // The diff must be computed before prevOrders is cleared, because the
                        // callback reads that same list.
                        val diff = DiffUtil.calculateDiff(OrderListDiffCallback(prevOrders, currOrders))
                        prevOrders.clear()
                        prevOrders.addAll(currOrders)

                        // Updates are dispatched only after the data is replaced, so the adapter
                        // binds against the new contents.
                        diff.dispatchUpdatesTo(orderAdapter.updateCallback)
                        // Re-anchors the view, because insertions or removals above the visible
                        // row would otherwise shift what the user sees.
                        layoutManager.scrollToPositionWithOffset(firstVisiblePosition, offset)
                    } else {
                        val diff = DiffUtil.calculateDiff(OrderListDiffCallback(prevOrders, currOrders))
                        prevOrders.clear()
                        prevOrders.addAll(currOrders)

                        diff.dispatchUpdatesTo(orderAdapter.updateCallback)
                    }
                } else {
                    // A tab or direction change replaces the whole list and jumps to the top.
                    orderAdapter.contents.clear()
                    orderAdapter.contents.addAll(curr.content.orders)

                    // Trigger bind
                    orderAdapter.notifyDataSetChanged()

                    // Scroll position
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        }

        // The recycler is visible only for Valid content with orders, and the empty view only for
        // Valid content with none. For non-Valid content both are hidden, the recycler as
        // INVISIBLE and the empty view as GONE.
        observe(State::content) { _, curr ->
            // Toggle recyclerView
            binding.recyclerView.visibility = if ((curr.content as? State.Content.Valid)?.orders?.isNotEmpty() == true)
                View.VISIBLE
            else
                View.INVISIBLE

            // Toggle emptyView
            binding.emptyView.visibility = if ((curr.content as? State.Content.Valid)?.orders?.isEmpty() == true)
                View.VISIBLE
            else
                View.GONE

            // The loading footer shows while the list is Valid and the end has not been reached.
            orderAdapter.setLoading(
                curr.content is State.Content.Valid && !curr.content.endOfList
            )
        }

        // Each checkbox is checked only when the tab equals its own value; a tap sets the tab only
        // through dispatch, and this observer draws it.
        observe(State::tab) { _, curr ->
            binding.totalCheckbox.setBoxChecked(
                curr.tab == State.Tab.ALL
            )
            binding.assignedCheckbox.setBoxChecked(
                curr.tab == State.Tab.ASSIGNED
            )
            binding.pickedUpCheckbox.setBoxChecked(
                curr.tab == State.Tab.PICKED_UP
            )
        }

        // The predicate sees the whole global state and fires on the first emission or when either
        // count differs. A null current state returns early.
        observeChanges({ prev, curr ->
            prev == null || prev.subState.assignedCount != curr?.subState?.assignedCount || prev.subState.pickedUpCount != curr?.subState?.pickedUpCount
        }) { _, global ->
            val curr = global?.subState ?: return@observeChanges
            // An unknown (null) count shows "-".
            binding.assignedCheckbox.setBoxSubText(
                curr.assignedCount?.let { CountFormatter.instance.formatCount(it) } ?: "-"
            )
            binding.pickedUpCheckbox.setBoxSubText(
                curr.pickedUpCount?.let { CountFormatter.instance.formatCount(it) } ?: "-"
            )
            // Null counts are treated as 0 as long as at least one is known. For example, assigned
            // 3 with pickedUp null shows 3, and both null shows "-".
            binding.totalCheckbox.setBoxSubText(
                if (curr.assignedCount != null || curr.pickedUpCount != null)
                    CountFormatter.instance.formatCount((curr.assignedCount ?: 0) + (curr.pickedUpCount ?: 0))
                else
                    "-"
            )
        }
    }

    /**
     * Change animations are turned off so that diff change updates rebind rows without the item
     * animator's change animation.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = orderAdapter
        binding.recyclerView.addItemDecoration(
            OrderListItemDecoration(contextDelegate.requireContext())
        )
        binding.recyclerView.isVerticalScrollBarEnabled = localConfig.isOrderListScrollbarEnabled

        binding.totalCheckbox.setOnClickListener(DebouncedClickListener {
            dispatch(InProgressAction.SetSelectedTab(State.Tab.ALL))
            true
        })
        binding.assignedCheckbox.setOnClickListener(DebouncedClickListener {
            dispatch(InProgressAction.SetSelectedTab(State.Tab.ASSIGNED))
            true
        })
        binding.pickedUpCheckbox.setOnClickListener(DebouncedClickListener {
            dispatch(InProgressAction.SetSelectedTab(State.Tab.PICKED_UP))
            true
        })

        // A manual refresh forces polling with the current sort direction and the remote interval,
        // without the RESUMED check that requestOrderList applies.
        binding.connIndicator.setRefreshListener(object : ConnectivityIndicator.RefreshListener {
            override fun onRefresh() {
                dispatch(
                    InProgressAction.StartPolling(
                        direction = localConfig.sortDirection,
                        interval = remoteConfig.getAssignedOrdersInterval(),
                        force = true
                    )
                )
            }
        })

        // Registered last, once the views and listeners are ready; this pairs with the unregister
        // in onDestroy.
        bus.register(eventSubscriber)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        bus.unregister(eventSubscriber)
    }

    /**
     * Stops polling and the adapter's auto refresh; onResume starts both again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        resetSelection()
        orderAdapter.stopAutoRefresh()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        orderAdapter.startAutoRefresh()
        requestOrderList()
    }

    private fun requestOrderList() {
        // Bus events can arrive while the screen is paused; they are ignored here, and onResume
        // requests the list again anyway.
        if (!fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
            return

        dispatch(
            InProgressAction.StartPolling(
                direction = localConfig.sortDirection,
                interval = remoteConfig.getAssignedOrdersInterval(),
                force = true
            )
        )
    }

    private fun resetSelection() {
        dispatch(InProgressAction.StopPolling)
    }

    private val eventSubscriber = object {
        @Subscribe
        fun onCardViewAddressTypeChangedEvent(event: CardViewAddressTypeChangedEvent) {
            // The new card address types apply to every row, so all rows are rebound and the list
            // returns to the top.
            orderAdapter.cardAddressTypes = event.type
            orderAdapter.notifyDataSetChanged()

            binding.recyclerView.scrollToPosition(0)
        }

        @Subscribe
        fun onEnforcedAssignConfirmedEvent(event: EnforcedAssignConfirmedEvent) {
            requestOrderList()
        }

        @Subscribe
        fun onMainAddressTypeChangedEvent(event: MainAddressTypeChangedEvent) {
            // Same full rebind and scroll as the card address type change, this time for the main
            // address type.
            orderAdapter.preferredAddressType = event.type
            orderAdapter.notifyDataSetChanged()

            binding.recyclerView.scrollToPosition(0)
        }

        @Subscribe
        fun onOrderCountChangedEvent(event: OrderCountChangedEvent) {
            // The counts go into state and are rendered by the observeChanges block in init.
            dispatch(InProgressAction.SetOrderCount(assigned = event.orderCount.assigned, pickedUp = event.orderCount.pickedUp))
        }

        @Subscribe
        fun onOrderListInvalidatedEvent(event: OrderListInvalidatedEvent.Inprogress) {
            requestOrderList()
        }

        @Subscribe
        fun onOrderListScrollbarEnableChangedEvent(event: OrderListScrollbarEnableChangedEvent) {
            binding.recyclerView.isVerticalScrollBarEnabled = event.enabled
        }

        @Subscribe
        fun onOrderStatusChangedEvent(event: OrderStatusChangedEvent) {
            // sentTime is the order's updatedAt in milliseconds, or null when it is missing.
            dispatch(InProgressAction.OrderStatusChanged(orderId = event.order.id, status = event.order.status, sentTime = event.order.updatedAt?.time))
        }

        @Subscribe
        fun onOrderUpdatedEvent(event: OrderUpdatedEvent) {
            dispatch(InProgressAction.OrderUpdated(order = event.order, sentTime = event.sentTime))
        }

        @Subscribe
        fun onRemoteConfigFetchedEvent(event: EmptyHolder) {
            // Any EmptyHolder posted on the bus re-requests the list.
            requestOrderList()
        }

        @Subscribe
        fun onSortDirectionChangedEvent(event: OrderListSortDirectionChangedEvent) {
            // The request re-reads the sort direction from localConfig, so polling restarts with
            // the new order.
            requestOrderList()
        }
    }

    companion object
}
