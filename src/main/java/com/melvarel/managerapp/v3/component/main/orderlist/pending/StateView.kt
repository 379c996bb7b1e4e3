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
import g.d.b.b
import g.d.b.h_2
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
    private val bus: b,
    private val fragment: ReduxFragment,
    private val binding: PendingOrderListBinding
) : CommonReduxStateView<PendingState>(
    SV_NAME,
    contextDelegate,
    stringProvider,
    progressDialogManager
) {
    companion object {
        private const val SV_NAME = "PendingOrderListSV"
    }

    private val adapter by lazy {
        OrderListAdapter(
            preferredType = localConfig.mainAddressType,
            cardviewTypes = localConfig.cardViewAddressTypes,
            callback = object : OrderListAdapter.Callback {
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
        LinearLayoutManager(context)
    }

    init {
        selectGlobal(LoadingStateProperty) { _, curr ->
            binding.connIndicator.state = when (curr.loadingState) {
                GlobalState.LoadingState.LOADING -> ConnectivityIndicator.State.LOADING
                GlobalState.LoadingState.OFFLINE -> ConnectivityIndicator.State.OFFLINE
                else -> ConnectivityIndicator.State.IDLE
            }
        }

        select(StateContentProperty) { old, curr ->
            if (old == null) {
                // initial setup
                adapter.contents.clear()
                if (curr.content is PendingState.Content.ValidContent) {
                    adapter.contents.addAll(curr.content.orders)
                }
                adapter.k()
            } else {
                if (curr.content !is PendingState.Content.ValidContent) {
                    adapter.contents.clear()
                    adapter.k()
                    binding.recyclerView.scrollToPosition(0)
                } else if (old.content is PendingState.Content.ValidContent && old.content.direction == curr.content.direction) {
                    val lm = layoutManager
                    val firstIndex = try {
                        lm.j2()
                    } catch (_: Throwable) {
                        RecyclerView.NO_POSITION
                    }

                    // keep the first visible item in place while the diff is applied
                    if (firstIndex != RecyclerView.NO_POSITION && lm.T() != 0) {
                        val firstView = lm.S(0)
                        val offset = firstView?.let(lm::e0) ?: 0
                        val nextContents = curr.content.orders
                        val result = DiffUtil.calculateDiff(
                            OrderListDiffCallback(adapter.contents, nextContents)
                        )
                        with(adapter.contents) {
                            clear()
                            addAll(nextContents)
                        }
                        result.dispatchUpdatesTo(adapter.updateCallback())
                        lm.N2(firstIndex, offset)
                    } else {
                        val nextContents = curr.content.orders
                        val result = DiffUtil.calculateDiff(
                            OrderListDiffCallback(adapter.contents, nextContents)
                        )
                        with(adapter.contents) {
                            clear()
                            addAll(nextContents)
                        }
                        result.dispatchUpdatesTo(adapter.updateCallback())
                    }
                } else {
                    with(adapter.contents) {
                        clear()
                        addAll(curr.content.orders)
                    }
                    adapter.k()
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        }

        select(StateContentAccessor) { _, curr ->
            binding.recyclerView.visibility = if (curr.content is PendingState.Content.ValidContent && curr.content.orders.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            binding.emptyView.visibility = if (curr.content is PendingState.Content.ValidContent && curr.content.orders.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            adapter.setLoading(curr.content is PendingState.Content.ValidContent && !curr.content.endOfList)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            OrderListItemDecoration(getResources())
        )
        binding.recyclerView.setVerticalScrollBarEnabled(localConfig.isOrderListScrollbarEnabled)
        binding.connIndicator.setRefreshListener(object : ConnectivityIndicator.RefreshListener {
            override fun onRefresh() {
                dispatch(
                    PendingAction.StartPolling(
                        sort = localConfig.sortDirection,
                        interval = remoteConfig.newOrdersInterval,
                        resetState = true
                    )
                )
            }
        })

        bus.j(subscriber)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        bus.l(subscriber)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        resetState()
        adapter.stopAutoRefresh()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        adapter.startAutoRefresh()
        reloadOrders()
    }

    private fun reloadOrders() {
        if (!fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        dispatch(
            PendingAction.StartPolling(
                sort = localConfig.sortDirection,
                interval = remoteConfig.newOrdersInterval,
                resetState = true
            )
        )
    }

    private fun resetState() {
        dispatch(PendingAction.StopPolling)
    }

    private val subscriber = object {

        @h_2
        fun onMainAddressTypeChangedEvent(event: MainAddressTypeChangedEvent) {
            adapter.setPreferredAddressType(event.type)
            adapter.k()
            binding.recyclerView.scrollToPosition(0)
        }

        @h_2
        fun onCardViewAddressTypeChangedEvent(event: CardViewAddressTypeChangedEvent) {
            adapter.setCardAddressTypes(event.type)
            adapter.k()
            binding.recyclerView.scrollToPosition(0)
        }

        @h_2
        fun onOrderListScrollbarEnableChangedEvent(event: OrderListScrollbarEnableChangedEvent) {
            binding.recyclerView.setVerticalScrollBarEnabled(event.enabled)
        }

        @h_2
        fun onSortDirectionChangedEvent(event: OrderListSortDirectionChangedEvent) {
            reloadOrders()
        }

        @h_2
        fun onRemoteConfigFetchedEvent(event: EmptyHolder) {
            reloadOrders()
        }

        @h_2
        fun onOrderListInvalidatedEvent(event: OrderListInvalidatedEvent.Pending) {
            reloadOrders()
        }

        @h_2
        fun onOrderUpdatedEvent(event: OrderUpdatedEvent) {
            dispatch(PendingAction.OrderUpdated(event.order))
        }

        @h_2
        fun onOrderStatusChangedEvent(event: OrderStatusChangedEvent) {
            if (event.prevOrderStatus != null) {
                dispatch(PendingAction.OrderStatusChanged(event.order))
            }
        }
    }
}
