/*
 * Reloads mcash entries from offset 0 through the requested page in one request. It first disposes
 * any request the view model still holds. It then writes the option and Loading into State,
 * followed by either the failure or the entries.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import io.reactivex.rxkotlin.subscribeBy
import kotlin.math.max

class LoadEntriesUpdater(
    private val viewModel: McashHistoryViewModel,
    private val page: Int,
    private val option: ListOption,
    private val data: EntryData
) :
    (State) -> Unit {

    override fun invoke(state: State) {
        applyState(state)
    }

    private fun applyState(state: State) {
        // Nothing runs while the mcash summary is still loading, and no request is started.
        if (state.mcashAsync is Loading) {
            return
        }

        viewModel.subscription?.dispose()
        // Reload every page up to and including the current one
        val size = 50 * (page + 1)
        // On success the page index is recomputed as max(count - 1, 0) / 50: 150 entries give 2,
        // 151 give 3, and none give 0. The end-of-list flag is set when hasNext is false.
        viewModel.subscription = viewModel.loadMcashEntries(0, size, option)
            .doOnSubscribe { viewModel.setStateFrom { state -> state.copy(option = option, entryData = data, entryAsync = Loading()) } }
            .subscribeBy(
                { viewModel.setStateFrom { state -> state.copy(entryAsync = Fail(it)) } },
                { viewModel.setStateFrom { state -> state.copy(entryAsync = Success(it), entryData = EntryData(it.entries, max(it.entries.size - 1, 0) / 50, !it.hasNext)) } }
            )
    }
}
