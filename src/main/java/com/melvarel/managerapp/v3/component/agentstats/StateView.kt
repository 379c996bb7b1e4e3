/*
 * Draws the agent-stats state onto the fragment's views. Loading state drives the connectivity
 * indicator. Data changes go through render, which picks the list, empty or error view, groups
 * agent DTOs into header and entry rows, and updates the adapter by a DiffUtil pass or a full
 * reset. On the create event, onCreate wires the indicator's refresh button and attaches the
 * adapter. That button and the adapter's load-more callback both send actions back through
 * dispatch.
 */
package com.melvarel.managerapp.v3.component.agentstats

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DiffUtil
import app.ui.binding.FragmentAgentStatsBinding
import app.error.message.ErrorMessages
import com.melvarel.managerapp.R
import app.ui.component.LoadMoreAdapter
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.AgentStatsDto

class StateView(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    progressDialogManager: ProgressDialogManager,
    private val binding: FragmentAgentStatsBinding
) : CommonReduxStateView<State>("AgentStatsSV", contextDelegate,
    stringProvider, progressDialogManager) {
    /**
     * Each load-more callback from the adapter asks for the next page.
     */
    private val adapter by lazy {
        AgentStatsAdapter(object :
            LoadMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                dispatch(AgentStatsAction.LoadNextPage)
            }
        })
    }

    init {
        observe(LoadingStateProperty) { _, curr ->
            binding.connIndicator.state = when (curr.loadingState) {
                GlobalState.LoadingState.LOADING -> ConnectivityIndicator.State.LOADING
                GlobalState.LoadingState.OFFLINE -> ConnectivityIndicator.State.OFFLINE
                else -> ConnectivityIndicator.State.IDLE
            }
        }
        // prev is null on the first emission, which render treats as nothing to preserve.
        observe(DataProperty) { prev, curr ->
            render(prev?.data, curr.data)
        }
    }

    private fun render(
        prev: State.Data?,
        curr: State.Data
    ) {
        val context = requireContext()

        // Valid data shows the list when it has agents and the empty view when it has none;
        // Invalid shows only the error view.
        binding.listFrame.visibility = if (curr is State.Data.Valid && curr.agents.isNotEmpty()) View.VISIBLE else View.GONE
        binding.emptyView.visibility = if (curr is State.Data.Valid && curr.agents.isEmpty()) View.VISIBLE else View.GONE
        binding.errorView.visibility = if (curr is State.Data.Invalid) View.VISIBLE else View.GONE

        binding.errorText.text = when (curr) {
            is State.Data.Invalid -> curr.throwable.let { throwable ->
                var message = getString(R.string.failed_to_load_data)
                // The detail is added on a second line only when non-empty; otherwise the generic
                // failure text stands alone.
                val userMessage = ErrorMessages.toUserMessage(context, throwable)
                if (!TextUtils.isEmpty(userMessage)) message = java.lang.String.format("%s\n%s", message, userMessage)
                message
            }
            else -> null
        }

        // A diff runs only when the old list had rows. Example: Valid with 3 agents to Valid with
        // 4 animates the change, while Invalid to Valid resets the list and scrolls to the top.
        val preserve = prev is State.Data.Valid && prev.agents.isNotEmpty()
        val items = if (curr is State.Data.Valid) toItems(curr.agents) else null

        if (preserve && items != null) {
            // The diff is taken against the old contents before they are replaced, then replayed
            // so the adapter animates it.
            val diffResult = DiffUtil.calculateDiff(DiffCallback(adapter.contents, items))
            adapter.contents.let { contents ->
                contents.clear()
                contents.addAll(items)
            }
            diffResult.dispatchUpdatesTo(adapter.updateCallback)
        } else {
            // Invalid data after a filled list also lands here: items is null, so the list is
            // emptied.
            adapter.contents.clear()
            if (items != null) adapter.contents.addAll(items)
            adapter.notifyDataSetChanged()
            binding.listFrame.wrapped.scrollToPosition(0)
        }

        // Load-more stays on while more pages may follow, and is off for the last page and for
        // errors.
        adapter.setLoading(curr is State.Data.Valid && !curr.endOfList)
    }

    /**
     * Expects input grouped by employment status, since a header is added whenever the status
     * differs from the previous row's: statuses A, A, B, A give three headers.
     */
    private fun toItems(data: List<AgentStatsDto>): List<AgentStatsItem> {
        val items = mutableListOf<AgentStatsItem>()
        var header: AgentStatsItem.EntryHeader? = null
        for (agentStats in data) {
            if (header?.employStatus != agentStats.agent.employmentStatus) { // 직원 상태가 변경된 경우 헤더 추가
                header = AgentStatsItem.EntryHeader(agentStats.agent.employmentStatus)
                items += header
            }
            // header cannot be null here, because a null header never matches a status, so the
            // first row always creates one.
            items += AgentStatsItem.Entry(requireNotNull(header), agentStats)
        }
        return items
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        binding.connIndicator.setRefreshListener(object : ConnectivityIndicator.RefreshListener {
            override fun onRefresh() {
                dispatch(AgentStatsAction.Refresh)
            }
        })
        binding.listFrame.setAdapter(adapter)
    }

    private class DiffCallback(
        private val prevItems: List<AgentStatsItem>,
        private val currItems: List<AgentStatsItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return prevItems.size
        }

        override fun getNewListSize(): Int {
            return currItems.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val prev = prevItems[oldItemPosition]
            val curr = currItems[newItemPosition]

            // Headers match by status and entries by agent id, so an agent that shifted position
            // counts as moved rather than removed and re-added.
            return when (prev) {
                is AgentStatsItem.EntryHeader -> curr is AgentStatsItem.EntryHeader && prev == curr
                is AgentStatsItem.Entry -> curr is AgentStatsItem.Entry && prev.entry.agent.id == curr.entry.agent.id
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val prev = prevItems[oldItemPosition]
            val curr = currItems[newItemPosition]

            // Entries compare by identity; toItems makes fresh Entry objects on each render, so
            // every entry matched by id is reported as changed and rebound.
            return when (prev) {
                is AgentStatsItem.EntryHeader -> curr is AgentStatsItem.EntryHeader && prev == curr
                is AgentStatsItem.Entry -> curr is AgentStatsItem.Entry && prev === curr
            }
        }
    }
}
