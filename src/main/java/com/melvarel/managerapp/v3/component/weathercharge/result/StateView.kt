/*
 * Renders the weather charge result screen from redux state: a connectivity indicator, the date
 * period, a total count and a paged list of charges. Observers registered in the init block write
 * into the view binding, which onCreate fills from the container view, so the binding must be set
 * before any of them run. List changes go into the adapter's own contents list through DiffUtil.
 * The user's refresh and load-more gestures come back to the store as Refresh and Retry actions.
 */
package com.melvarel.managerapp.v3.component.weathercharge.result

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentWeatherChargeResultBinding
import app.ui.component.LoadMoreAdapter
import app.text.DateFormatter
import com.melvarel.managerapp.R
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.GlobalState.LoadingState
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.WeatherExtraChargeDto

@SuppressLint("SetTextI18n")
class StateView(
        contextDelegate: ContextDelegate,
        stringProvider: StringProvider,
        progressDialogManager: ProgressDialogManager
) : CommonReduxStateView<State>(
        "WeatherChargeResultView",
        contextDelegate, stringProvider, progressDialogManager
) {

    /**
     * Built on first use; each load-more callback from the adapter dispatches Retry.
     */
    private val adapter by lazy {
        WeatherChargeAdapter().apply {
            loadMoreListener = object : LoadMoreAdapter.OnLoadMoreListener {
                override fun onLoadMore() = dispatch(WeatherChargeAction.Retry)
            }
        }
    }

    init {
        // Only LOADING and OFFLINE get their own indicator states; every other loading state shows
        // IDLE.
        observe(GlobalState<State>::loadingState) { _, curr ->
            binding.connIndicator.state = when (curr.loadingState) {
                LoadingState.LOADING -> ConnectivityIndicator.State.LOADING
                LoadingState.OFFLINE -> ConnectivityIndicator.State.OFFLINE
                else -> ConnectivityIndicator.State.IDLE
            }
        }

        // Runs only when from or to changes, and shows both as yyyy-MM-dd joined by a tilde; the
        // !! below throws if state is null.
        observeChanges({ prev, curr -> prev?.subState?.from != curr?.subState?.from || prev?.subState?.to != curr?.subState?.to }) { _, state ->
            val curr = state!!.subState
            binding.periodText.text = "${DateFormatter.format(curr.from, "yyyy-MM-dd")} ~ ${DateFormatter.format(curr.to, "yyyy-MM-dd")}"
        }

        observe(State::total){ _, curr ->
            binding.totalText.text = requireContext().getString(R.string.weather_charge_result_count).format(curr.total)
        }

        // Fires when either the item list or endOfList changes, since the visibility rule below
        // depends on both.
        observeChanges({ prev, curr -> prev?.subState?.items != curr?.subState?.items || prev?.subState?.endOfList != curr?.subState?.endOfList }) { _, state ->
            val curr = state!!.subState
            // The empty view only shows once the last page has come back without items
            if (curr.items.isEmpty() && curr.endOfList) {
                binding.emptyView.visibility = View.VISIBLE
                binding.periodList.visibility = View.GONE
            } else if (curr.items.isNotEmpty()) {
                binding.emptyView.visibility = View.GONE
                binding.periodList.visibility = View.VISIBLE
            } else {
                binding.emptyView.visibility = View.GONE
                binding.periodList.visibility = View.GONE
            }

            // The diff is calculated before prevItems is cleared because prevItems is the
            // adapter's own list object, which the callback reads. After currItems is copied in,
            // the computed changes are sent to the adapter.
            val prevItems = adapter.contents
            val currItems = curr.items
            val diff = DiffUtil.calculateDiff(WeatherChargeDiffCallback(prevItems, currItems))
            prevItems.clear()
            prevItems.addAll(currItems)
            diff.dispatchUpdatesTo(adapter.updateCallback)
        }

        // While endOfList is false the adapter is put in its loading state, and once it is true
        // that state is turned off.
        observe(State::endOfList){ _, curr ->
            adapter.setLoading(!curr.endOfList)
        }
    }

    /**
     * Assigned only in onCreate, and only when containerView is non-null.
     */
    private lateinit var binding: FragmentWeatherChargeResultBinding

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // With no container view, nothing is bound and no refresh listener is set.
        contextDelegate.containerView?.let {
            binding = FragmentWeatherChargeResultBinding.bind(it)
            binding.periodList.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = this@StateView.adapter
            }
            binding.connIndicator.setRefreshListener(object : ConnectivityIndicator.RefreshListener {
                override fun onRefresh() = dispatch(WeatherChargeAction.Refresh)
            })
        }
    }

    /**
     * areItemsTheSame matches rows by enabledAt alone, so two entries with equal enabledAt count
     * as the same row; areContentsTheSame then compares them with ==.
     */
    private class WeatherChargeDiffCallback(
            private val oldItems: List<WeatherExtraChargeDto>,
            private val newItems: List<WeatherExtraChargeDto>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].enabledAt == newItems[newPosition].enabledAt

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition] == newItems[newPosition]
    }

    companion object
}
