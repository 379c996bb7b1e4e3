/*
 * Loads the partner's agents in pages of 50, maps each to an McashTarget, and publishes them
 * through MvRx state. refresh fetches page 0 and replaces the list, while loadMore appends the
 * next page. On failure either path keeps the previous data and records only the error in its
 * async field. setConnected retries a failed refresh when the connection returns.
 */
package com.melvarel.managerapp.v3.component.mcash.targetlist

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.common.model.McashTarget
import com.melvarel.managerapp.v3.common.service.ManagerService
import io.reactivex.disposables.Disposable
import net.fenvinex.android.network.lastmile.common.model.Emptiable
import net.fenvinex.android.network.lastmile.manager.model.FindAgentsReq

class McashTargetListViewModel(initialState: State,
                               private val partnerId: Long,
                               private val partnerService: ManagerService) : BaseMvRxViewModel<State>(initialState, false) {

    /**
     * Tracks only the load-more request, so refresh can cancel it before a stale page gets
     * appended.
     */
    private var disposable: Disposable? = null

    init {
        refresh()
    }

    fun setConnected(connected: Boolean) {
        withState { state ->
            // Retry a failed refresh once the connection is back.
            if (!state.connected && connected && state.refreshAsync is Fail) {
                refresh()
            }
            setState { copy(connected = connected) }
        }
    }

    fun loadMore() {
        withState { state ->
            state.data?.let { data ->
                if (state.refreshAsync !is Loading && state.loadMoreAsync !is Loading && !data.endOfList) {
                    // Example: with page 0 loaded this requests page 1, and success stores page 1.
                    val page = data.page + 1

                    disposable = partnerService.findAgents(FindAgentsReq(page, 50, Emptiable(partnerId))).execute { async ->
                        copy(
                            data = if (async is Success) {
                                val items = async().agents.orEmpty().map { McashTarget(id = it.id, name = it.user.name.orEmpty()) }
                                Data(data.items + items, page, !async().hasNext)
                            } else this.data,
                            loadMoreAsync = async
                        )
                    }
                }
            }
        }
    }

    fun refresh() {
        withState { state ->
            if (state.refreshAsync is Loading)
                return@withState
            // A reloaded first page makes any pending load-more result stale.
            disposable?.dispose()
            // A disposed request would leave this Loading forever and block loadMore, so it is
            // reset here.
            setState { copy(loadMoreAsync = Uninitialized) }
            // Not kept in disposable, so nothing cancels it; a repeat refresh is blocked by the
            // Loading check above.
            partnerService.findAgents(FindAgentsReq(0, 50, Emptiable(partnerId))).execute { async ->
                copy(
                    data = if (async is Success) {
                        val items = async().agents.orEmpty().map { McashTarget(id = it.id, name = it.user.name.orEmpty()) }
                        // Page resets to 0, so the next loadMore asks for page 1; endOfList is the
                        // inverse of hasNext.
                        Data(items, 0, !async().hasNext)
                    } else this.data,
                    refreshAsync = async
                )
            }
        }
    }

    companion object : MvRxViewModelFactory<McashTargetListViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): McashTargetListViewModel {
            val component = (viewModelContext.app() as ManagerApplication).component
            return McashTargetListViewModel(
                state.copy(connected = component.notifier.hasConnection()),
                component.sessionService.requireAccount().partnerId,
                component.partnerService
            )
        }
    }
}
