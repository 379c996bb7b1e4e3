package com.melvarel.managerapp.v3.component.assign

import android.text.TextUtils
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentAssignBinding
import app.error.message.ErrorMessageResolver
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
) : CommonReduxStateView<AssignState>(
    "AssignSV",
    contextDelegate,
    stringProvider,
    progressDialogManager
) {

    private val layoutManagerLazy by lazy {
        LinearLayoutManager(context)
    }

    private fun layoutManagerOf() = layoutManagerLazy

    private val adapterLazy by lazy {
        AgentOrderAdapter(object : AgentOrderAdapter.AgentClickListener {
            override fun clickAssignEvent(agent: AgentOrderCountDto) {
                dispatch(AssignEvent.ClickAssignEvent(agent))
            }
        })
    }

    private fun adapterOf() = adapterLazy

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        binding.connIndicator.setRefreshListener(object : ConnectivityIndicator.RefreshListener {
            override fun onRefresh() {
                dispatch(AssignEvent.RefreshEvent)
            }
        })
        with(binding.recyclerView) {
            layoutManager = layoutManagerOf()
            adapter = adapterOf()
        }
    }

    init {
        selectGlobal(GlobalState<AssignState>::loadingState) { _, curr ->
            binding.connIndicator.setState(
                when (curr.loadingState) {
                    GlobalState.LoadingState.LOADING -> ConnectivityIndicator.State.LOADING
                    GlobalState.LoadingState.OFFLINE -> ConnectivityIndicator.State.OFFLINE
                    else -> ConnectivityIndicator.State.IDLE
                }
            )
        }
        select(AssignState::assignedAgentId) { _, curr ->
            adapterOf().setSelectedAgentId(curr.assignedAgentId)
        }
        select(AssignState::data) { _, curr ->

            applyState(curr.data)
        }
    }

    private fun applyState(state: AssignState.Data) {
        val context = this.context

        binding.emptyView.isVisible =
            (state is AssignState.Data.Valid && state.agents.isEmpty())
        binding.errorView.isVisible = (state is AssignState.Data.Invalid)

        binding.errorText.text = (state as? AssignState.Data.Invalid)?.let {
            it.throwable?.let { throwable ->
                var text = getString(R.string.failed_to_load_data)
                val message = ErrorMessageResolver.instance.toUserMessage(context, throwable)
                if (!TextUtils.isEmpty(message)) {
                    text = String.format("%s\n%s", text, message)
                }
                text
            }
        }

        adapterOf().submitList((state as? AssignState.Data.Valid)?.agents)
    }

    companion object
}
