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
import core.ui.common.util.time.format.date.endOfDay
import core.ui.common.util.time.format.date.startOfDay
import core.ui.common.mvrx.viewmodel.BaseViewModel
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
) : BaseViewModel<State>(initialState) {

    private var subscription: Disposable? = null

    private val entryService by lazy {
        PollingManager(
            accountId,
            loadSystemStatus(),
            2
        )
    }

    init {
        asyncSubscribe(State::mcashAsync) { reloadEntries() }
    }

    private fun loadSystemStatus() = systemStatusProvider.status
        .map { it.systemStatuses.first { it.serviceType == SystemServiceTypeDto.MCASH }.level }
        .doOnSubscribe { setState { copy(mcashSystemLevelAsync = Loading()) } }
        .doOnSuccess { setState { copy(mcashSystemLevel = it, mcashSystemLevelAsync = Success(it)) } }
        .doOnError { setState { copy(mcashSystemLevelAsync = Fail(it)) } }
        .ignoreElement()

    private fun fetchEntries(page: Int, size: Int, option: ListOption): Single<FindMcashEntriesRes> =
        paymentService.findMcashEntries(
            FindMcashEntriesReq(
                requestTypes = McashHistoryFilter.getDefaultMainCategories(),
                startDate = option.filter.period.startDate.startOfDay(),
                endDate = option.filter.period.endDate.endOfDay(),
                sortBy = option.sortBy,
                pageNo = page,
                pageSize = size,
                entryTypes = setOf(McashEntryTypeDto.WITHDRAW, McashEntryTypeDto.DEPOSIT),
                entryStatuses = option.filter.entryStatuses,
                requestMainCategories = option.filter.entryMainCategories
            )
        )

    private fun applyEntryData(data: EntryData?, page: Int, option: ListOption) =
        withState {
            subscription?.dispose()
            subscription = fetchEntries(0, 50 * (page + 1), option).execute { async ->
                copy(
                    option = option,
                    entryData = if (async is Success) {
                        val res = async()
                        EntryData(res.entries, page, isLast = res.hasNext.not())
                    } else data,
                    entryAsync = async
                )
            }
        }

    companion object: MvRxViewModelFactory<McashHistoryViewModel, State> {

        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): McashHistoryViewModel {
            val component = (viewModelContext.app() as ManagerApplication).component
            return McashHistoryViewModel(
                state.copy(connected = component.network.isConnected),
                component.mcashService,
                component.managerService,
                component.systemStatusService,
                component.accountService.accountId
            )
        }
    }

    fun updateConnected(connected: Boolean) {
        withState { state ->
            if (!state.connected && connected) {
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
            if (state.entryAsync is Loading || state.entryData == null || state.entryData.isLast) return@withState

            // the previous request must exist and be finished before the next page is requested
            check(requireNotNull(subscription).isDisposed)

            val page = state.entryData.page + 1
            subscription = fetchEntries(page, 50, state.option).execute { async ->
                when (async) {
                    is Success -> {
                        val res = async()
                        val list = state.entryData.items + res.entries
                        copy(entryData = EntryData(list, page, isLast = res.hasNext.not()))
                    }
                    else -> this
                }.copy(entryAsync = async)
            }
        }
    }

    fun loadWithdrawAllowStatus() {
        withState { state ->
            if (state.mcashTransactionNavigationAsync is Loading) return@withState
            partnerService.mcashWithdrawAllowStatus.execute { async ->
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
            subscription?.dispose()
            setState { copy(entryAsync = Uninitialized) }
            partnerService.mcash.execute { copy(mcashAsync = it) }
        }
    }

    fun reloadEntries() {
        withState { state ->
            applyEntryData(state.entryData, state.entryData?.page ?: 0, state.option)
        }
    }

    fun refreshEntries(intervalMs: Long) {
        entryService.apply {
            setIntervalMillis(intervalMs)
            restart()
        }
    }

    fun reloadEntriesFor(intervalMs: Long) {
        entryService.apply {
            setIntervalMillis(intervalMs)
            start()
        }
    }

    fun cancelEntries() {
        entryService.stop()
    }
}
