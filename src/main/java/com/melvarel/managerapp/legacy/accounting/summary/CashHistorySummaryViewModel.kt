/*
 * Loads a period's m-cash entries through findEntriesOfPeriod and keeps them. Its totals are
 * properties computed afresh on each read from the kept list. When entries arrive, it stores them
 * first and then passes itself to the View, so the layout reads totals of the new list. load
 * replaces any running request, and stop ends it.
 */
package com.melvarel.managerapp.legacy.accounting.summary

import android.content.Context
import com.melvarel.managerapp.legacy.accounting.findEntriesOfPeriod
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.McashService
import io.reactivex.disposables.Disposable
import net.fenvinex.android.lastmile.common.base.ErrorMessageProvider
import net.fenvinex.android.network.lastmile.common.model.McashEntryDto
import net.fenvinex.android.network.lastmile.common.model.McashEntryStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashEntryTypeDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Loads the m-cash entries of a period and sums them up: deposits, withdrawals, refunds, charges, pending. */
class CashHistorySummaryViewModel(
    private val context: Context,
    private val view: View,
    private val mcashService: McashService,
    private val accountRepository: AccountRepository,
    private val errorMessageProvider: ErrorMessageProvider
) {
    interface View {
        fun showSummary(summary: CashHistorySummaryViewModel)
        fun showError(message: String?)
    }

    private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
    private var from = Date()
    private var to = Date()
    /**
     * Empty until the first load succeeds, so every total reads 0 before that.
     */
    private var entries: List<McashEntryDto> = emptyList()
    private var disposable: Disposable? = null

    val beginDateText: String get() = dateFormat.format(from)
    val endDateText: String get() = dateFormat.format(to)
    val historyCount: Int get() = entries.size
    val paymentAmount: Int get() = sum { it.entryType == McashEntryTypeDto.DEPOSIT }
    val deductionAmount: Int get() = sum { it.entryType == McashEntryTypeDto.WITHDRAW }
    /**
     * Deposits minus withdrawals, with entries of any other type counted in neither: deposits of
     * 50000 and withdrawals of 12000 give 38000.
     */
    val remainedAmount: Int get() = paymentAmount - deductionAmount
    /**
     * Counts every entry that is not COMPLETED, whatever its type. The same entry can also count
     * in the deposit or withdrawal total.
     */
    val mcashUnpaidAmount: Int get() = sum { it.status != McashEntryStatusDto.COMPLETED }
    val refundAmount: Int get() = sum { it.mainCategory == McashMainCategoryDto.CANCEL_ORDER_FEE }
    val chargeAmount: Int get() = sum { it.mainCategory == McashMainCategoryDto.CLIENT_CHARGE }

    /**
     * Sums the matching amounts with a missing amount as 0, then truncates toward zero: 100.6 and
     * 200.6 give 301. Each total walks the whole list on every read.
     */
    private fun sum(predicate: (McashEntryDto) -> Boolean) =
        entries.filter(predicate).sumOf { it.amount?.amount ?: 0.0 }.toInt()

    fun load(from: Date, to: Date) {
        this.from = from
        this.to = to
        accountRepository.requireAccount()
        // Disposing the earlier request keeps its result from overwriting this load's entries.
        disposable?.dispose()
        disposable = mcashService.findEntriesOfPeriod(from, to, errorMessageProvider, {
            // Stored before showSummary, because the view reads every total from this list.
            entries = it
            view.showSummary(this)
        }, view::showError)
    }

    fun stop() = disposable?.dispose()
}
