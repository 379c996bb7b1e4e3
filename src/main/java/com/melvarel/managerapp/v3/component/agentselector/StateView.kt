/*
 * Renders the agent selector's redux State onto the fragment binding and turns taps into actions.
 * The init block observes two properties: the loading state drives the connectivity indicator, and
 * the data drives the empty view, error view, error text and the adapter's list. Once the
 * lifecycle reaches ON_CREATE, the list and refresh listener are attached; choosing an agent
 * finishes with an OK result carrying its id.
 */
package com.melvarel.managerapp.v3.component.agentselector

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.AgentSelectorFragmentBinding
import app.error.message.ErrorMessages
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.component.agentselector.AgentSelectorEvent.Refresh
import net.fenvinex.android.architecture.redux.Action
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
        private val binding: AgentSelectorFragmentBinding
) : CommonReduxStateView<State>(
        "AgentSelectorSV", contextDelegate, stringProvider, progressDialogManager) {

    private val layoutManager by lazy { LinearLayoutManager(requireContext()) }

    private val adapter by lazy {
        AgentSelectorAdapter(object : AgentSelectorAdapter.ActionHandler {
            override fun onAgentSelected(agent: AgentOrderCountDto) {
                // Returns RESULT_OK with the chosen agent's id under the extra key agent_id and
                // asks for the screen to finish, so the selection travels in the result Intent.
                dispatch(Action.SetResult(Activity.RESULT_OK,
                                Intent().putExtra("agent_id", agent.agentId), finish = true))
            }
        })
    }

    init {
        observe(LoadingStateProperty) { _, curr ->
            binding.connectivityIndicator.state = when (curr.loadingState) {
                GlobalState.LoadingState.LOADING -> ConnectivityIndicator.State.LOADING
                GlobalState.LoadingState.OFFLINE -> ConnectivityIndicator.State.OFFLINE
                else -> ConnectivityIndicator.State.IDLE
            }
        }
        observe(DataProperty) { _, curr -> renderState(curr.data) }
    }

    private fun renderState(state: State.Data) {
        // The empty view appears only for a loaded, empty list; Invalid data or any other Data
        // subtype hides it.
        binding.emptyView.visibility = if (state is State.Data.Valid && state.agents.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.errorView.visibility = if (state is State.Data.Invalid) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // For Invalid data the text is failed_to_load_data, plus a second line with the user
        // message from ErrorMessages when that is non-empty; otherwise it is null, which clears
        // the text.
        binding.errorText.text = (state as? State.Data.Invalid)?.throwable?.let { throwable ->
            val context = requireContext()
            val errorMessage = ErrorMessages.toUserMessage(context, throwable)
            var message = getString(R.string.failed_to_load_data)
            if (!TextUtils.isEmpty(errorMessage)) {
                message = String.format("%s\n%s", message, errorMessage)
            }
            message
        }

        // Data that is not Valid submits null, which empties the list.
        adapter.submitList((state as? State.Data.Valid)?.agents)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        binding.connectivityIndicator.setRefreshListener(object : ConnectivityIndicator.RefreshListener {
            override fun onRefresh() {
                dispatch(Refresh)
            }
        })

        with(binding.recyclerView) {
            layoutManager = this@StateView.layoutManager
            adapter = this@StateView.adapter
        }
    }
}
