/*
 * Shows SearchState in the search fragment's layout and turns button taps into SearchActions. The
 * init block adds observers that write each date to its button as yyyy-MM-dd. The ON_CREATE
 * callback binds the layout and adds the click listeners. The observers use the lateinit binding,
 * so they work only after onCreate has found a container view.
 */
package com.melvarel.managerapp.v3.component.weathercharge.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.ui.binding.FragmentWeatherChargeSearchBinding
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import app.ui.component.DebouncedClickListener
import app.text.DateFormatter

class StateView(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    progressDialogManager: ProgressDialogManager
) : CommonReduxStateView<SearchState>(
    TAG,
    contextDelegate,
    stringProvider,
    progressDialogManager
) {

    /**
     * Set only in onCreate, and only when a container view exists; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWeatherChargeSearchBinding

    init {
        // Only the current state is used; the button text is rebuilt from curr.from, so the
        // previous value does not matter.
        observe(SearchState::from) { _, curr ->
            binding.fromButton.text = DateFormatter.format(curr.from, "yyyy-MM-dd")

        }
        observe(SearchState::to) { _, curr ->
            binding.toButton.text = DateFormatter.format(curr.to, "yyyy-MM-dd")
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // With no container view, nothing is bound and no listener is attached, so taps do nothing
        // and later observer updates would fail on the unset binding.
        contextDelegate.containerView?.let {
            binding = FragmentWeatherChargeSearchBinding.bind(it)
            // Each button sends one fixed action with no arguments; what that action does to the
            // dates depends on how the store handles it.
            binding.todayButton.setOnClickListener {
                dispatch(SearchAction.SelectPeriodOption)
            }

            binding.yesterdayButton.setOnClickListener {
                dispatch(SearchAction.ResetPeriod)
            }

            binding.weekButton.setOnClickListener {
                dispatch(SearchAction.ApplyPeriod)
            }

            binding.monthButton.setOnClickListener {
                dispatch(SearchAction.ClosePeriodDialog)
            }

            binding.fromButton.setOnClickListener {
                dispatch(SearchAction.PickFromDate)
            }

            binding.toButton.setOnClickListener {
                dispatch(SearchAction.PickToDate)
            }

            // Unlike the other buttons, search goes through DebouncedClickListener, which keeps
            // quick repeat taps from sending several SearchPressed actions.
            binding.searchButton.setOnClickListener(DebouncedClickListener {
                dispatch(SearchAction.SearchPressed)
                return@DebouncedClickListener true
            })
        }
    }


    companion object {
        private const val TAG = "WeatherChargeSearchView"
    }
}
