/*
 * Shows a paged list of McashTarget entries kept in McashTargetListViewModel state. Tapping an
 * entry returns it to the calling activity as the "target" extra with RESULT_OK. onCreate
 * registers the state subscriptions once for each fragment instance. Each subscription drives one
 * part of the screen: the connectivity indicator, the inline error text, the empty view, the
 * adapter rows or error reporting through presenter.screenComponent. The indicator's refresh
 * listener calls viewModel.refresh(), and the adapter's load-more callback calls
 * viewModel.loadMore().
 */
package com.melvarel.managerapp.v3.component.mcash.targetlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.error.message.ErrorMessages
import app.error.message.ViewBindingException
import app.network.ApiException
import app.network.TimeoutChecker
import app.network.api.RemoteErrorException
import app.ui.binding.McashTargetListBinding
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxFragment
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.base.FragmentComponent
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.common.model.McashTarget
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import io.reactivex.disposables.Disposable
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.common.service.ConnectivityView
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.manager.model.FindAgentsRes

class TargetListFragment : BaseMvRxFragment(), ConnectivityView {

    /**
     * Built on first use, which casts the host to AppCompatActivity and its application to
     * ManagerApplication, so it needs an attached fragment.
     */
    private val presenter: FragmentComponent by lazy {
        FragmentComponent.FragmentComponentImpl(
            this,
            DialogManager.create(activity as AppCompatActivity),
            (requireActivity().application as ManagerApplication).component
        )
    }

    private var binding: McashTargetListBinding? = null

    /**
     * Throws ViewBindingException outside the span from onCreateView to onDestroyView, so any
     * subscription that touches the view must run only inside that span.
     */
    private val requireBinding get() = binding ?: throw ViewBindingException()
    private val viewModel: McashTargetListViewModel by fragmentViewModel()

    private val layoutManager: LinearLayoutManager
            by lazy { LinearLayoutManager(requireContext()) }

    /**
     * The handler finishes the host activity with the tapped target. Reaching the end of the list
     * asks the view model for the next page.
     */
    private val adapter: TargetListAdapter by lazy {
        TargetListAdapter(object : TargetListAdapter.ActionHandler {
            override fun onTargetClick(target: McashTarget) {
                requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("target", target))
                requireActivity().finish()
            }

            override fun onLoadMore() {
                viewModel.loadMore()
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerEvents()
        subscribeConnectivity()
        observeState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = McashTargetListBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    /**
     * Dropping the binding lets the destroyed view hierarchy be released while the fragment itself
     * stays alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupRefreshListener()
    }

    private fun registerEvents() {
        Destination.CacheRecipientSelectScreen.trackFragment(this)
    }

    private fun subscribeConnectivity() {
        observeConnectivity(presenter.notifier, viewModel::setConnected)
    }

    /**
     * Only the last subscription's Disposable is returned; onCreate ignores it.
     */
    private fun observeState(): Disposable {
        // Fail always maps to OFFLINE. Success and Uninitialized map to IDLE or OFFLINE depending
        // on the connected flag.
        viewModel.selectSubscribe(State::refreshAsync, State::connected) { request, connected ->
            requireBinding.connectivityIndicator.state = when (request) {
                is Loading -> ConnectivityIndicator.State.LOADING
                is Success, is Uninitialized -> if (connected) ConnectivityIndicator.State.IDLE else ConnectivityIndicator.State.OFFLINE
                is Fail -> ConnectivityIndicator.State.OFFLINE
            }
        }
        // Inline error text appears only when there is no data and the refresh failed. With data
        // already loaded, a failed refresh leaves this text hidden.
        viewModel.selectSubscribe(State::data, State::refreshAsync) { data, async ->
            val errorText = requireBinding.errorText
            val refreshFailed = async is Fail
            val emptyData = data == null

            errorText.visibility = if (emptyData && refreshFailed) View.VISIBLE else View.GONE
            if (emptyData && refreshFailed) {
                var message = getString(R.string.failed_to_load_data)
                val errorMessage = ErrorMessages.toUserMessage(
                    requireContext(),
                    (async as Fail).error
                )
                // The user message from ErrorMessages is added on a second line only when it is
                // non-empty.
                if (!TextUtils.isEmpty(errorMessage)) {
                    message = String.format("%s\n%s", message, errorMessage)
                }
                errorText.text = message
            }
        }

        // Refresh and load-more failures use separate uniqueOnly keys. Each is delivered once
        // rather than re-sent when the lifecycle restarts.
        viewModel.selectSubscribe(State::data,
            State::refreshAsync,
            uniqueOnly("refresh_error")) { data, async ->
            handleLoadError(data, async)
        }

        viewModel.selectSubscribe(State::data,
            State::loadMoreAsync,
            uniqueOnly("load_more_error")) { data, async ->
            handleLoadError(data, async)
        }

        return viewModel.selectSubscribe(State::data) { data ->
            val emptyView = requireBinding.emptyView
            emptyView.visibility = if (data != null && data.items.isEmpty()) View.VISIBLE else View.GONE

            if (data != null) {
                // The callback holds adapter.contents itself, so the diff must be computed before
                // that list is cleared and refilled.
                val diff = DiffUtil.calculateDiff(McashTargetDiffCallback(adapter.contents, data.items))
                val list = adapter.contents
                list.clear()
                list.addAll(data.items)
                diff.dispatchUpdatesTo(adapter.updateCallback)
                // The loading row stays visible until the data reports endOfList.
                adapter.setLoading(!data.endOfList)
            } else {
                // Null data empties the adapter with a full notify instead of a diff, and hides
                // the loading row.
                val list = adapter.contents
                list.clear()
                adapter.notifyDataSetChanged()
                adapter.setLoading(false)
            }
        }
    }

    /**
     * Critical failures are always passed to screenComponent. Other failures are dropped when
     * there is no data, because the inline text covers that case. They are also dropped when they
     * are network or timeout errors, which the indicator shows as OFFLINE. Any remaining failure
     * is still reported.
     */
    private fun handleLoadError(data: Data?, async: Async<FindAgentsRes>) {
        val screenComponent = presenter.screenComponent
        if (async is Fail) {
            val error = async.error
            val criticalCodes = setOf(ErrorCodeDto.USER_NOT_FOUND)
            // For ApiException, the raw error body is searched for the code's name as text. For
            // RemoteErrorException, the parsed errorCode is compared directly.
            val hasCriticalCode = when (error) {
                is ApiException -> {
                    val content = error.errorBody?.content
                    content != null && criticalCodes.any { content.contains(it.name) }
                }
                is RemoteErrorException -> criticalCodes.contains(error.error?.errorCode)
                else -> false
            }
            // These errors are always reported, even when the list was already loaded
            val critical = hasCriticalCode
                    || (error is ApiException && error.isUnauthorized)
                    || error is AccountRequiredException
                    || (async.error as? RemoteErrorException)?.error?.errorCode == ErrorCodeDto.INVALID_APP_SIGNATURE
            if (!critical) {
                if (data == null) {
                    return
                }
                val cause = async.error
                if ((cause is ApiException && cause.kind == ApiException.ErrorKind.NETWORK)
                    || TimeoutChecker.isTimeout(cause)) {
                    return
                }
            }
            screenComponent.handleLoadError(async.error)
        }
    }

    /**
     * Runs from onActivityCreated, after onViewCreated, so the binding's toolbar already exists.
     */
    private fun setupToolbar(): ActionBar? {
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(requireBinding.toolbar)
        val supportActionBar = activity.supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setTitle(R.string.mcash_target_list_title)

        return supportActionBar
    }

    private fun setupRefreshListener() {
        requireBinding.connectivityIndicator.setRefreshListener(object : ConnectivityIndicator.RefreshListener {
            override fun onRefresh() {
                viewModel.refresh()
            }
        })
    }

    private fun setupRecyclerView() {
        requireBinding.recyclerView.layoutManager = layoutManager
        requireBinding.recyclerView.adapter = adapter
    }

    /**
     * Empty because the screen is rendered by the selectSubscribe callbacks, not by invalidate.
     */
    override fun invalidate() = Unit

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
    }

    /**
     * Rows match by id. Contents count as equal only when both are the same instance, so a new
     * object with an unchanged id is dispatched as a change.
     */
    private class McashTargetDiffCallback(
        private val oldList: List<McashTarget>,
        private val newList: List<McashTarget>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] === newList[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }
    }
}
