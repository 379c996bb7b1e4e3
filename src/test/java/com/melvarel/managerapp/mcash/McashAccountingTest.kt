/*
 * Drives the legacy m-cash accounting search by visible text. It clicks a period button, checks
 * that the from-date (that many days before today) is shown, then clicks a result button and
 * matches sums in the result screen's description. The paging test adds a thousand copies of one
 * entry, so the period's entries no longer fit in one 1000-entry page of findEntriesOfPeriod.
 */
package com.melvarel.managerapp.mcash

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.legacy.accounting.search.CashHistoryInquiryActivity
import com.melvarel.managerapp.v3.base.NavigationRoute
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The legacy m-cash accounting, opened by the drawer's route: a period, then the per-agent result or the summary. */
class McashAccountingTest : AppTest() {
    /** Opens the search, picks the [period] (ending yesterday) and presses the search button [button]. */
    private fun search(period: String, days: Int, button: String): String {
        logIn()
        val search = Screens.open(NavigationRoute.McashAccounting())
        click(search, period)
        // The from-date is formatted the way the search screen shows it, counted back [days] days
        // from now.
        val from = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Calendar.getInstance().apply { add(Calendar.DATE, -days) }.time)
        assertTrue(Screens.describe(search).contains(from))
        click(search, button)
        // Waits up to 3000 ms for a screen other than the search one, then lets the result settle
        // for another 1500 ms before describing it.
        return Screens.describe(Screens.follow(search, { it !is CashHistoryInquiryActivity }, 3000).let { Screens.follow(it, millis = 1500) })
    }

    private fun click(screen: Activity, text: String) {
        // Depth-first search from the decor view for the first TextView whose text is exactly
        // [text]. The !! below fails the test if there is none.
        fun find(view: View): View? = if (view is TextView && view.text == text) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(screen.window.decorView)!!.performClick()
        // Idling the main looper runs the click's posted work before the caller continues.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theAgentResultSumsTheWeeksEntriesPerAgent() {
        val shown = search("1주일", 7, "기사별")
        assertTrue(shown, shown.contains("박배달 | ") && shown.contains("20,000"))
        assertTrue(shown, shown.contains("52,000"))
        assertTrue(backend.calls.contains("POST manager/payment/findMcashEntries"))
    }

    @Test
    fun theSummaryCountsAndTotalsYesterdaysEntries() {
        val shown = search("어제", 1, "요약")
        val won = app.getString(R.string.won)
        listOf("1 ${app.getString(R.string.cash_history_count)}", "0 $won", "20,000 $won", "-20,000 $won")
            .forEach { assertTrue("$it in $shown", shown.contains(it)) }
    }

    @Test
    fun theAgentResultTakesEveryPageOfThePeriodsEntries() {
        // a thousand more of yesterday's transfers to 박배달: the period's entries fill more than one page
        val added = List(1000) { i -> HashMap(backend.mcashEntries[1]).apply { put("id", "copy $i") } }
        // Each copy has its own id, so the backend treats it as a separate entry. The expected
        // total works out as the agent's original 20,000 plus 1000 copies of 20,000, which is
        // 20,020,000.
        backend.mcashEntries.addAll(added)
        try {
            val shown = search("1주일", 7, "기사별")
            assertTrue(shown, shown.contains("박배달 | ") && shown.contains("20,020,000"))
        } finally {
            // Removed in finally, so later tests see the original entries even when the assertion
            // fails.
            backend.mcashEntries.removeAll(added)
        }
    }
}
