/*
 * Holds the search period and the listeners the layout binds to. A preset or the date dialog
 * changes the period through applyPeriod, which rebinds the activity. The two search listeners
 * open the per-agent or the summary result for the dates current at the click.
 */
package com.melvarel.managerapp.legacy.accounting.search

import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import net.fenvinex.android.lastmile.common.base.Consumer
import net.fenvinex.android.lastmile.common.base.ProgressView
import ui.dateperiod.DatePeriodSelectorDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The search form of the legacy accounting: a period (yesterday, a week, a month or picked) and two searches. */
class CashHistoryInquiryViewModel(private val activity: CashHistoryInquiryActivity) {

    /**
     * Both dates start at this time yesterday, the same period as the default preset.
     */
    var startDate: Date = daysAgo(1)
        private set
    var endDate: Date = daysAgo(1)
        private set

    val startDateText: String get() = format.format(startDate)
    val endDateText: String get() = format.format(endDate)

    /**
     * MONTH starts 30 days back and WEEK 7 days back. Any other string, unknown ones included,
     * means yesterday only. The end is yesterday in every case: on the 31st, WEEK gives the 24th
     * to the 30th.
     */
    @JvmField
    val periodSelectListener = Consumer<String> { period ->
        applyPeriod(if (period == "MONTH") daysAgo(30) else if (period == "WEEK") daysAgo(7) else daysAgo(1), daysAgo(1))
    }

    @JvmField
    val dateRangeClickListener = ProgressView {
        DatePeriodSelectorDialog.build(activity) {
            setPeriod(startDate, endDate)
            setEndDate(Date())
            setListener(object : DatePeriodSelectorDialog.OnPeriodSelectedListener {
                override fun onPeriodSelected(startDate: Date, endDate: Date) = applyPeriod(startDate, endDate)
                // Only a confirmed selection changes the period; intermediate changes in the
                // dialog are ignored.
                override fun onPeriodChanged(startDate: Date, endDate: Date, position: Int) = Unit
            })
        }.show()
    }

    @JvmField
    val agentClickListener = ProgressView {
        // Reads the dates at click time, so a search uses the period last applied.
        activity.startActivity(NavigationIntents.createIntent(activity, NavigationRoute.McashAccountingAgentResult(startDate, endDate)))
    }

    @JvmField
    val summaryClickListener = ProgressView {
        activity.startActivity(NavigationIntents.createIntent(activity, NavigationRoute.McashAccountingSummaryResult(startDate, endDate)))
    }

    /**
     * Stores the period, then rebinds the activity so the form re-reads the date texts.
     */
    private fun applyPeriod(from: Date, to: Date) {
        startDate = from
        endDate = to
        activity.bind(this)
    }

    /**
     * Shifts the present moment by whole calendar days and keeps the time of day: daysAgo(7) on
     * the 31st at 14:00 gives the 24th at 14:00.
     */
    private fun daysAgo(days: Int): Date = Calendar.getInstance().apply { add(Calendar.DATE, -days) }.time

    private val format = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
}
