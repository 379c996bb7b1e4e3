/*
 * Checks the weather surcharge history search and result screens. `setUpHistory` replaces the
 * backend's surcharges with 55 intervals timed relative to now, then logs in. `search` runs a
 * period choice, pauses, taps search and returns the result activity once its first page is in.
 * Each test compares the period line, the total and the rows against dates computed from the clock
 * at run time.
 */
package com.melvarel.managerapp.notice

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.model.CalendarDate
import app.res.ids.ViewIds
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.backend.ManagerBackend
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.component.weathercharge.result.WeatherChargeAdapter
import net.fenvinex.android.component.calendar.view.calendar.SelectableCalendarView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The weather surcharge history from the drawer: a period searched, then its total and on/off intervals, page by page. */
class WeatherChargeHistoryTest : AppTest() {
    /**
     * Stands in as both the enabling and the disabling manager of every interval, and its name is
     * what the rows show.
     */
    private val manager = mapOf("id" to 10, "username" to "manager", "name" to "김매니저", "partnerId" to 1)

    private fun daysAgo(days: Int) = Calendar.getInstance().apply { add(Calendar.DATE, -days) }.time

    /**
     * Formats a date as the period line does, as yyyy-MM-dd in a fixed US locale.
     */
    private fun day(date: Date) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

    /**
     * Builds one interval: enabled `minutesAgo` before now and disabled `lasting` minutes later,
     * at a charge of 1,000.
     */
    private fun period(minutesAgo: Long, lasting: Long): MutableMap<String, Any?> {
        // For example, period(0, 90) starts now and stops 90 minutes later, which the first row
        // shows as 01:30.
        val enabled = System.currentTimeMillis() - minutesAgo * 60_000
        return mutableMapOf("charge" to backend.money(1000.0), "enabledAt" to ManagerBackend.formatDate(Date(enabled)),
            "disabledAt" to ManagerBackend.formatDate(Date(enabled + lasting * 60_000)), "enabledBy" to manager, "disabledBy" to manager)
    }

    @Before
    fun setUpHistory() {
        // one period today, one yesterday, one three days ago, and 52 twenty days ago
        backend.weatherExtraCharges.clear()
        // This gives 3 + 52 = 55 intervals. The 52 start 28,800 + i minutes ago for i = 0 to 51,
        // so they all fall within an hour of twenty days ago.
        backend.weatherExtraCharges += listOf(period(0, 90), period(24 * 60, 30), period(3 * 24 * 60, 45)) +
            (0L until 52L).map { period(20 * 24 * 60 + it, 10) }
        logIn()
    }

    private fun searchScreen() = Screens.follow(Screens.open(NavigationRoute.WeatherChargeHistory()))

    /** Searches the period the [choose] sets on the search screen; the result screen once it shows its first page. */
    private fun search(screen: Activity, choose: () -> Unit): Activity {
        choose()
        // A predicate that is never true makes `follow` simply run the screen for 300 ms.
        Screens.follow(screen, { false }, 300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a person takes a moment between taps
        screen.findViewById<TextView>(R.id.searchButton).performClick()
        // The result is a different activity whose list adapter has received at least one
        // interval.
        return Screens.follow(screen, { it !== screen && (it.findViewById<RecyclerView>(R.id.list)?.adapter as WeatherChargeAdapter?)?.contents?.isNotEmpty() == true })
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aMonthsSearchShowsThePeriodTheTotalAndThePagedIntervals() {
        val screen = searchScreen()
        val result = search(screen) { screen.findViewById<TextView>(R.id.monthButton).performClick() }
        val monthAgo = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.time
        // The month button searches from the same date one calendar month earlier up to today.
        assertEquals("${day(monthAgo)} ~ ${day(Date())}", result.text(R.id.period))
        // All 55 intervals, including the ones twenty days old, fall within the month.
        assertEquals("총 55건", result.text(R.id.total))
        val list = result.findViewById<RecyclerView>(R.id.list)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("01:30", "1,000원", "김매니저"),
            listOf(R.id.interval, R.id.amount, R.id.startUserName).map { first.findViewById<TextView>(it).text.toString() })
        assertEquals(50 + 1, list.adapter!!.itemCount) // a page and the loading row

        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Scrolling to the loading row fetches the second page, and the loading row disappears
        // once all 55 intervals are loaded.
        Screens.follow(result, { list.adapter!!.itemCount == 55 })
        assertEquals(55, list.adapter!!.itemCount)
    }

    @Test
    fun todayYesterdayTheWeekAndAChosenRangeSearchTheirDays() {
        val screen = searchScreen()
        // Each button runs its own search from the same search screen and opens a separate result
        // screen.
        val totals = listOf(R.id.todayButton, R.id.yesterdayButton, R.id.weekButton).map { button ->
            search(screen) { screen.findViewById<TextView>(button).performClick() }.let { it.text(R.id.period) to it.text(R.id.total) }
        }
        // The week covers six days back plus today, which catches the intervals from today,
        // yesterday and three days ago, so the total is 3.
        assertEquals(listOf("${day(Date())} ~ ${day(Date())}" to "총 1건", "${day(daysAgo(1))} ~ ${day(daysAgo(1))}" to "총 1건",
            "${day(daysAgo(6))} ~ ${day(Date())}" to "총 3건"), totals)

        val result = search(screen) {
            screen.findViewById<TextView>(R.id.fromButton).performClick()
            Screens.follow(screen, { ShadowDialog.getLatestDialog()?.isShowing == true })
            val dialog = ShadowDialog.getLatestDialog()
            val calendar = dialog.findViewById<SelectableCalendarView>(ViewIds.calendarView)
            // The two clicks set the start and the end of the range. Days 21 to 19 ago contain all
            // 52 intervals from around twenty days ago and none of the others.
            listOf(21, 19).forEach { calendar.calendarAdapter.onDateClicked(CalendarDate.from(daysAgo(it))) }
            dialog.findViewById<TextView>(ViewIds.positiveButton).performClick()
            // Gives the picker time to close and write the dates back to the from and to buttons.
            Screens.follow(screen, { false }, 200)
            assertEquals(day(daysAgo(21)), screen.text(R.id.fromButton))
            assertEquals(day(daysAgo(19)), screen.text(R.id.toButton))
        }
        assertEquals("${day(daysAgo(21))} ~ ${day(daysAgo(19))}" to "총 52건", result.text(R.id.period) to result.text(R.id.total))
    }
}
