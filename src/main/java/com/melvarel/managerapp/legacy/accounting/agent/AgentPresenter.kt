/*
 * Loads a period's m-cash entries through findEntriesOfPeriod and turns them into one
 * AgentAccountingInfo per counterpart name for its View. rangeStart and rangeEnd give the stored
 * period as text. Each load replaces the running request, and stop ends it.
 */
package com.melvarel.managerapp.legacy.accounting.agent

import android.content.Context
import com.melvarel.managerapp.legacy.accounting.findEntriesOfPeriod
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.McashService
import io.reactivex.disposables.Disposable
import net.fenvinex.android.lastmile.common.base.ErrorMessageProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Loads the m-cash entries of a period and sums them up per agent (the counterpart of each entry). */
class AgentPresenter(
    private val context: Context,
    private val view: View,
    private val mcashService: McashService,
    private val accountRepository: AccountRepository,
    private val errorMessageProvider: ErrorMessageProvider
) {
    interface View {
        fun showAgents(agents: List<AgentAccountingInfo>)
        fun showError(message: String?)
    }

    private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
    private val timeFormat = SimpleDateFormat("MM.dd HH:mm", Locale.getDefault())
    /**
     * Until load sets them, from and to hold the presenter's creation time, so the range texts
     * show that day.
     */
    private var from = Date()
    private var to = Date()
    private var disposable: Disposable? = null

    val rangeStart: String get() = dateFormat.format(from)
    val rangeEnd: String get() = dateFormat.format(to)

    fun load(from: Date, to: Date) {
        this.from = from
        this.to = to
        accountRepository.requireAccount()
        // Disposing the earlier request keeps its result from reaching the view after a newer one.
        disposable?.dispose()
        // Entries without a correspondingName fall into one group named by the empty string.
        // Groups keep the order in which their names first appear. Each row gets the latest
        // createdAt as MM.dd HH:mm (empty if no entry has one), the entry count, and the amount
        // total. A missing amount counts as 0, and the total is truncated toward zero: 1200.5 and
        // 300.7 give 1501.
        disposable = mcashService.findEntriesOfPeriod(from, to, errorMessageProvider, { entries ->
            view.showAgents(entries.groupBy { it.correspondingName ?: "" }.map { (name, agentEntries) ->
                AgentAccountingInfo(
                    name,
                    agentEntries.mapNotNull { it.createdAt }.maxOrNull()?.let { timeFormat.format(it) } ?: "",
                    agentEntries.size,
                    agentEntries.sumOf { it.amount?.amount ?: 0.0 }.toInt()
                )
            })
        }, view::showError)
    }

    fun stop() = disposable?.dispose()
}
