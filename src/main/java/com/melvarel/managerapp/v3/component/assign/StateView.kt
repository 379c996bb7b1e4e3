/*
 * Renders the assign screen's State into the fragment binding. It maps the loading state onto the
 * connectivity indicator, passes the assigned agent id to the adapter's selection, and switches
 * between the list, the empty view and the error view based on the data. On ON_CREATE it attaches
 * the lazily built layout manager and adapter and wires the refresh listener. Agent taps and
 * refresh requests go back to the store as events.
 */
package com.melvarel.managerapp.v3.component.assign

import android.text.TextUtils
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentAssignBinding
import app.error.message.ErrorMessages
import com.melvarel.managerapp.R
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto

class StateView(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    progressDialogManager: ProgressDialogManager,
    private val binding: FragmentAssignBinding
) : CommonReduxStateView<State>(
    "AssignSV",
    contextDelegate,
    stringProvider,
    progressDialogManager
) {

    private val layoutManagerLazy by lazy {
        // Built on first use, so requireContext is called at that point rather than when the view
        // is constructed.
        LinearLayoutManager(requireContext())
    }

    private fun layoutManagerOf() = layoutManagerLazy

    private val adapterLazy by lazy {
        AgentOrderAdapter(object : AgentOrderAdapter.AgentClickListener {
            override fun onAgentSelected(agent: AgentOrderCountDto) {
                // A tap only dispatches an event; the highlighted row changes only when
                // assignedAgentId in the state changes.
                dispatch(Event.ClickAssign(agent))
            }
        })
    }

    private fun adapterOf() = adapterLazy

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        binding.connIndicator.setRefreshListener(object : ConnectivityIndicator.RefreshListener {
            override fun onRefresh() {
                dispatch(Event.Refresh)
            }
        })
        with(binding.recyclerView) {
            layoutManager = layoutManagerOf()
            adapter = adapterOf()
        }
    }

    init {
        // Any loading state other than LOADING or OFFLINE shows the indicator as idle.
        observe(LOADING_STATE) { _, curr ->
            binding.connIndicator.state =
                when (curr.loadingState) {
                    GlobalState.LoadingState.LOADING -> ConnectivityIndicator.State.LOADING
                    GlobalState.LoadingState.OFFLINE -> ConnectivityIndicator.State.OFFLINE
                    else -> ConnectivityIndicator.State.IDLE
                }
        }
        observe(ASSIGNED_AGENT_ID) { _, curr ->
            adapterOf().setSelectedAgentId(curr.assignedAgentId)
        }
        observe(DATA) { _, curr ->

            applyState(curr.data)
        }
    }

    private fun applyState(state: State.Data) {
        val context = requireContext()

        // The empty view appears only for a Valid but empty list, and the error view only for
        // Invalid, so the two never show together.
        binding.emptyView.isVisible =
            (state is State.Data.Valid && state.agents.isEmpty())
        binding.errorView.isVisible = (state is State.Data.Invalid)

        // Data that is not Invalid sets the text to null, which clears any earlier error.
        binding.errorText.text = (state as? State.Data.Invalid)?.let {
            it.throwable.let { throwable ->
                var text = getString(R.string.failed_to_load_data)
                val message = ErrorMessages.toUserMessage(context, throwable)
                if (!TextUtils.isEmpty(message)) {
                    // Example: a message "timeout" gives the failed-to-load string, a newline,
                    // then "timeout"; an empty message leaves only the first line.
                    text = String.format("%s\n%s", text, message)
                }
                text
            }
        }

        // Data that is not Valid submits null, which clears the list.
        adapterOf().submitList((state as? State.Data.Valid)?.agents)
    }

    companion object
}
