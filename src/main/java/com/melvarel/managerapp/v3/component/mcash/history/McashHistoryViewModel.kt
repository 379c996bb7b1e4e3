/*
 * Keeps a paged history of mcash withdraw and deposit entries for the screen's state, together
 * with the mcash status level and whether a withdrawal may start. Filter and sort changes, reloads
 * and reconnects go through applyEntryData, which swaps in a single fresh request. loadNextPage
 * appends one 50-entry page at a time. The `subscription` field tracks the entry request in
 * flight, so it must be disposed before a next page is asked for. Entries reload on their own each
 * time `mcashAsync` turns into a Success.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.common.service.ManagerService
import com.melvarel.managerapp.v3.common.service.McashService
import app.shared.common.error.exception.mcash.NotAllowedException
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import base.android.kit.util.common.view.helper.DateUtils
import com.airbnb.mvrx.BaseMvRxViewModel
import net.fenvinex.android.lastmile.common.common.service.PollingManager
import net.fenvinex.android.lastmile.common.common.service.SystemStatusService
import net.fenvinex.android.network.lastmile.common.model.McashEntryTypeDto
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto
import net.fenvinex.android.network.lastmile.common.model.SystemServiceTypeDto
import net.fenvinex.android.network.lastmile.manager.model.FindMcashEntriesReq
import net.fenvinex.android.network.lastmile.manager.model.FindMcashEntriesRes

class McashHistoryViewModel(
    initialState: State,
    private val paymentService: McashService,
    private val partnerService: ManagerService,
    private val systemStatusProvider: SystemStatusService,
    private val accountId: Long
) : BaseMvRxViewModel<State>(initialState, false) {

    /**
     * Holds the current entry request. applyEntryData and loadMcashStatus dispose it before
     * starting new work, and loadNextPage insists it is already disposed.
     */
    private var subscription: Disposable? = null

    /**
     * Built lazily, so the status Completable is only created when refreshEntries,
     * reloadEntriesFor or cancelEntries first touches it.
     */
    private val entryService by lazy {
        PollingManager(
            2000L,
            loadSystemStatus(),
            2
        )
    }

    init {
        // Runs on each Success of `mcashAsync`, so the entry list is always fetched after the
        // mcash state has loaded.
        asyncSubscribe(State::mcashAsync) { reloadEntries() }
    }

    /**
     * Picks the level of the first MCASH service. A null list, a missing MCASH entry or a null
     * level throws, and that error lands in `mcashStatusAsync` as Fail. Since ignoreElement drops
     * the value, the level reaches state only through doOnSuccess.
     */
    private fun loadSystemStatus() = systemStatusProvider.getStatus()
        .map { requireNotNull(requireNotNull(it.systemStatuses).first { it.serviceType == SystemServiceTypeDto.MCASH }.level) }
        .doOnSubscribe { setState { copy(mcashStatusAsync = Loading()) } }
        .doOnSuccess { setState { copy(mcashStatus = it, mcashStatusAsync = Success(it)) } }
        .doOnError { setState { copy(mcashStatusAsync = Fail(it)) } }
        .ignoreElement()

    /**
     * The period is widened to whole days. The entry types are always withdraw and deposit,
     * whatever the filter says.
     */
    private fun fetchEntries(page: Int, size: Int, option: ListOption): Single<FindMcashEntriesRes> =
        paymentService.findMcashEntries(
            FindMcashEntriesReq(
                allMainCategories = McashHistoryFilter.defaultMainCategories,
                startDate = DateUtils.startOfDay(option.filter.period.startDate),
                endDate = DateUtils.endOfDay(option.filter.period.endDate),
                sortBy = option.sortBy,
                page = page,
                size = size,
                entryTypes = setOf(McashEntryTypeDto.WITHDRAW, McashEntryTypeDto.DEPOSIT),
                statues = option.filter.entryStatuses,
                mainCategories = option.filter.entryMainCategories
            )
        )

    private fun applyEntryData(data: EntryData?, page: Int, option: ListOption) =
        withState {
            subscription?.dispose()
            // Re-requests everything loaded so far from index 0 in one call. For example, page 2
            // asks for size 150, and the result replaces the list. If the request does not
            // succeed, the given `data` stays, which is null for a filter or sort change and so
            // clears the list.
            subscription = fetchEntries(0, 50 * (page + 1), option).execute { async ->
                copy(
                    option = option,
                    entryData = if (async is Success) {
                        val res = async()
                        // A missing entries list counts as empty, and the end of the list is
                        // reached when the server reports no next page.
                        EntryData(res.entries.orEmpty(), page, endOfList = res.hasNext.not())
                    } else data,
                    entryAsync = async
                )
            }
        }

    companion object: MvRxViewModelFactory<McashHistoryViewModel, State> {

        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): McashHistoryViewModel {
            // The initial `connected` flag comes from the notifier, so a view model created
            // offline starts out disconnected.
            val component = (viewModelContext.app() as ManagerApplication).component
            return McashHistoryViewModel(
                state.copy(connected = component.notifier.hasConnection()),
                component.mcashService,
                component.partnerService,
                component.systemStatusService,
                component.sessionService.requireAccount().userId
            )
        }
    }

    fun updateConnected(connected: Boolean) {
        withState { state ->
            if (!state.connected && connected) {
                // Acts only on an offline-to-online change and retries just the part that failed.
                // The mcash status is retried first, and its success reloads the entries anyway.
                if (state.mcashAsync is Fail) loadMcashStatus()
                else if (state.entryAsync is Fail) reloadEntries()
            }
            setState { copy(connected = connected) }
        }
    }

    fun applyFilter(filter: McashHistoryFilter) {
        withState { state ->
            if (state.option.filter != filter) applyEntryData(null, 0, state.option.copy(filter = filter))
        }
    }

    fun applySortBy(sortBy: McashSortByDto) {
        withState { state ->
            if (state.option.sortBy != sortBy) applyEntryData(null, 0, state.option.copy(sortBy = sortBy))
        }
    }

    fun loadNextPage() {
        withState { state ->
            if (state.entryAsync is Loading || state.entryData == null || state.entryData.endOfList) return@withState

            // the previous request must exist and be finished before the next page is requested
            check(requireNotNull(subscription).isDisposed)

            val page = state.entryData.page + 1
            // Asks for one page of 50 at the next page index.
            subscription = fetchEntries(page, 50, state.option).execute { async ->
                when (async) {
                    is Success -> {
                        val res = async()
                        // Appends to the entries captured when the call started. On failure the
                        // loaded entries are kept and only `entryAsync` changes.
                        val list = state.entryData.entries + res.entries.orEmpty()
                        copy(entryData = EntryData(list, page, endOfList = res.hasNext.not()))
                    }
                    else -> this
                }.copy(entryAsync = async)
            }
        }
    }

    fun loadWithdrawAllowStatus() {
        withState { state ->
            if (state.mcashTransactionNavigationAsync is Loading) return@withState
            // A NOT_ALLOW answer becomes a Fail with NotAllowedException. Any other answer
            // succeeds with the `mcashStatus` held in state when the result arrives.
            partnerService.getMcashWithdrawAllowStatus().execute { async ->
                copy(
                    mcashTransactionNavigationAsync = when (async) {
                        is Fail -> Fail(async.error)
                        is Loading -> Loading()
                        is Success -> {
                            if (async().status == McashWithdrawAllowStatusDto.NOT_ALLOW)
                                Fail(NotAllowedException())
                            else
                                Success(mcashStatus)
                        }
                        is Uninitialized -> Uninitialized
                    }
                )
            }
        }
    }

    fun loadMcashStatus() {
        withState { state ->
            if (state.mcashAsync is Loading) return@withState
            // Drops any entry request and clears `entryAsync`, so the entries wait until the mcash
            // result triggers reloadEntries through asyncSubscribe.
            subscription?.dispose()
            setState { copy(entryAsync = Uninitialized) }
            partnerService.getMcash().execute(GetMcashStateReducer)
        }
    }

    fun reloadEntries() {
        withState { state ->
            applyEntryData(state.entryData, state.entryData?.page ?: 0, state.option)
        }
    }

    fun refreshEntries(intervalMs: Long) {
        entryService.apply {
            // The interval is set before reset, so the new value is in place when reset runs.
            intervalMillis = intervalMs
            reset()
        }
    }

    fun reloadEntriesFor(intervalMs: Long) {
        entryService.apply {
            // The interval is set before start in the same way.
            intervalMillis = intervalMs
            start()
        }
    }

    fun cancelEntries() {
        entryService.stop()
    }
}
