/*
 * Renders the m-cash history from McashHistoryViewModel's State. invalidate sets the connectivity
 * indicator, the delay header and the error view, then rebuilds the flat item list and diffs it
 * into McashHistoryAdapter. The list's callbacks (sort, filter, retry, load more, transaction,
 * long click) go to the view model, except the filter callback, which opens HistoryFilterDialog;
 * the dialog's result comes back through onFilterSelected. The balance loads only while its async
 * is still Uninitialized. Entries reload on every onStart and are cancelled on onStop. The
 * transaction check either opens the transaction route or shows an alert.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import app.error.message.ErrorMessages
import app.error.message.ViewBindingException
import app.shared.common.error.exception.mcash.NotAllowedException
import app.ui.binding.McashHistoryBinding
import base.android.kit.util.common.view.helper.DateUtils
import com.airbnb.mvrx.BaseMvRxFragment
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.base.FragmentComponent
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.component.mcash.mcashScreenComponent
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.common.service.ConnectivityView
import net.fenvinex.android.network.lastmile.common.model.McashEntryDto
import net.fenvinex.android.network.lastmile.common.model.McashEntryStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto
import ui.dateperiod.CommonAlertDialog

/** M-cash history: balance, sticky filter bar, entries grouped by day, withdraw/transfer button. */
class McashHistoryFragment : BaseMvRxFragment(), ConnectivityView, McashHistoryAdapter.ActionHandler,
    HistoryFilterDialog.FilterResultListener {

    private val presenter: FragmentComponent by lazy { mcashScreenComponent() }

    private val viewModel: McashHistoryViewModel by fragmentViewModel()

    private var binding: McashHistoryBinding? = null

    private val requireBinding get() = binding ?: throw ViewBindingException()

    /**
     * The adapter is lazy and kept past onDestroyView, so the same adapter and its contents serve
     * each new view. onDestroyView detaches it from the old list frame.
     */
    private val adapter by lazy { McashHistoryAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With force = false, attributes the activity theme already sets are kept, and the overlay
        // fills in only the missing ones. This runs in onCreate, before onCreateView inflates the
        // layout.
        requireActivity().theme.applyStyle(R.style.ThemeOverlay_Manager_Mcash, false)
        Destination.CacheHistoryScreen.trackFragment(this)
        observeConnectivity(presenter.notifier, ConnectedChangeReference(viewModel))
        // NotAllowedException shows the not-allowed alert. Other failures go to the screen
        // component's submit-error handling. A success opens the transaction route with the
        // returned status.
        viewModel.asyncSubscribe(State::mcashTransactionNavigationAsync, uniqueOnly("transaction"), { error ->
            if (error is NotAllowedException) CommonAlertDialog.build(requireContext(), NotAllowedDialogBuilder).show()
            else presenter.screenComponent.handleSubmitError(error)
        }) { status ->
            startActivity(NavigationIntents.createIntent(requireContext(), NavigationRoute.McashTransaction(status)))
        }
        // The balance is requested only when nothing has been loaded yet. After recreation, the
        // view model's existing result is kept.
        withState(viewModel) { if (it.mcashAsync is Uninitialized) viewModel.loadMcashStatus() }
    }

    // The dialog manager also reaches a filter dialog that the system restores (show() hands it only to a new one)
    @Suppress("DEPRECATION")
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        (childFragment as? HistoryFilterDialog)?.setDialogManager(presenter.dialogManager2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = McashHistoryBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(requireBinding.toolbar)
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.mcash_history_title)
        }
        requireBinding.listFrame.setAdapter(adapter)
        requireBinding.refreshLayout.setOnRefreshListener {
            // The pull spinner is hidden at once. Loading progress is shown by the connectivity
            // indicator instead, which invalidate sets.
            requireBinding.refreshLayout.isRefreshing = false
            viewModel.loadMcashStatus()
        }
        requireBinding.connectivityIndicator.refreshListener = { viewModel.loadMcashStatus() }
    }

    override fun onStart() {
        super.onStart()
        // Entries reload on each start using the remote server-status interval. onStop cancels
        // them, so they load only between start and stop.
        viewModel.reloadEntriesFor(presenter.remoteConfig.getServerStatusInterval())
    }

    override fun onStop() {
        super.onStop()
        viewModel.cancelEntries()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireBinding.listFrame.setAdapter(null)
        binding = null
    }

    override fun invalidate() = withState(viewModel) { state ->
        val binding = binding ?: return@withState
        // Loading of either the balance or the entries takes precedence over offline, and offline
        // takes precedence over idle.
        binding.connectivityIndicator.state = when {
            state.mcashAsync is Loading || state.entryAsync is Loading -> ConnectivityIndicator.State.LOADING
            !state.connected -> ConnectivityIndicator.State.OFFLINE
            else -> ConnectivityIndicator.State.IDLE
        }
        // The header is hidden both when the status is null and when it is OK.
        binding.mcashDelayHeader.visibility =
            if (state.mcashStatus != null && state.mcashStatus != McashSystemLevelStatusDto.OK) View.VISIBLE else View.GONE

        // A balance failure replaces the list with the error view only when no earlier balance
        // data exists. If old data is present, the list stays and the failure is not shown here.
        val mcashError = (state.mcashAsync as? Fail)?.takeIf { state.mcashData == null }?.error
        binding.errorView.visibility = if (mcashError != null) View.VISIBLE else View.GONE
        binding.listFrame.visibility = if (mcashError != null) View.GONE else View.VISIBLE
        if (mcashError != null) {
            val message = ErrorMessages.toUserMessage(requireContext(), mcashError)
            // A non-empty user message goes on a second line under the generic failure text.
            binding.errorText.text = getString(R.string.failed_to_load_data) +
                    if (TextUtils.isEmpty(message)) "" else "\n$message"
        }

        val items = buildItems(state)
        // The diff is computed against a copy of the old contents before they are replaced.
        // Updates are dispatched after the swap, so the adapter already holds the new list when
        // they arrive.
        val diff = DiffUtil.calculateDiff(HistoryDiffCallback(adapter.contents.toList(), items))
        adapter.contents.clear()
        adapter.contents.addAll(items)
        diff.dispatchUpdatesTo(adapter.updateCallback)
        // The loading row shows only when the loaded entries say more remain and the last entry
        // load has not failed. With no entry data at all, it stays hidden.
        adapter.setLoading(state.entryData?.endOfList == false && state.entryAsync !is Fail)
    }

    /**
     * Without balance data the list is empty, with not even the filter bar. Otherwise the deposit
     * card and filter bar come first, then the entries. A new header is added whenever the day or
     * the processing flag differs from the previous entry. Example: today processing, today done,
     * today done, yesterday done gives three headers: today/processing, today/done and
     * yesterday/done. Entries without createdAt are skipped.
     */
    private fun buildItems(state: State): List<McashHistoryItem> {
        val items = mutableListOf<McashHistoryItem>()
        val mcash = state.mcashData ?: return items
        items.add(McashHistoryItem.Deposit(mcash.depositMcashAmount, mcash.pendingMcashAmount))
        val filter = McashHistoryItem.Filter(state.option.filter, state.option.sortBy)
        items.add(filter)
        var header: McashHistoryItem.EntryHeader? = null
        state.entryData?.entries?.forEach { entry ->
            val date = DateUtils.startOfDay(entry.createdAt ?: return@forEach)
            val processing = entry.status == McashEntryStatusDto.PROCESSING ||
                    entry.status == McashEntryStatusDto.PROCESSING_DELAYED
            // Once this step has run, header is set, which the !! below relies on.
            if (header?.date != date || header?.processing != processing) {
                header = McashHistoryItem.EntryHeader(filter, date, processing).also { items.add(it) }
            }
            items.add(McashHistoryItem.Entry(filter, header!!, entry))
        }
        val entryAsync = state.entryAsync
        // A failed entry load adds a failure row even when entries are shown. Only without a
        // failure does an empty entry list add the empty row. No entry data at all adds neither.
        when {
            entryAsync is Fail -> items.add(McashHistoryItem.Failure(filter, entryAsync.error))
            state.entryData?.entries?.isEmpty() == true -> items.add(McashHistoryItem.Empty(filter))
        }
        return items
    }

    override fun onTransactionClick() = viewModel.loadWithdrawAllowStatus()

    override fun onSortChanged(sortBy: McashSortByDto) = viewModel.applySortBy(sortBy)

    override fun onFilterChanged(filter: McashHistoryFilter) =
        HistoryFilterDialog.show(childFragmentManager, presenter.dialogManager2, filter)

    override fun onFilterSelected(filter: McashHistoryFilter) = viewModel.applyFilter(filter)

    override fun onRetryClick() = viewModel.reloadEntries()

    override fun onLoadMore() = viewModel.loadNextPage()

    override fun onEntryLongClick(dto: McashEntryDto) {
        // An entry without a reference number ignores the long click. Otherwise the number is
        // copied as both the clip label and its text.
        val reference = dto.referenceNumber ?: return
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(reference, reference))
    }
}
