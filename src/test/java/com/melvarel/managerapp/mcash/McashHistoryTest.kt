/*
 * UI tests for the m-cash history screen, run with the h2000dp qualifier. open logs in and follows
 * the history route. openFilter taps the filter bar and returns the latest dialog. apply presses
 * the dialog's positive button and waits for the reload. Day headers are formatted the way the
 * list shows them and counted back from today, so the assertions expect the backend's entries to
 * fall on today, yesterday and two days ago.
 */
package com.melvarel.managerapp.mcash

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import app.calendar.model.CalendarDate
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.base.SingleFragmentReduxActivity
import app.res.ids.ViewIds
import net.fenvinex.android.component.calendar.view.calendar.SelectableCalendarView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ui.dateperiod.CommonAlertDialog

/** M-cash history, opened by the drawer's route: balance card, entries by day, and the filter dialog. */
@Config(qualifiers = "h2000dp")
class McashHistoryTest : AppTest() {
    private fun open(): Activity {
        logIn()
        return Screens.follow(Screens.open(NavigationRoute.McashHistory()), millis = 1500)
    }

    private fun daysAgo(days: Int): Date = Calendar.getInstance().apply { add(Calendar.DATE, -days) }.time

    private fun header(days: Int) = SimpleDateFormat("yyyy.MM.dd (E)", Locale.getDefault()).format(daysAgo(days))

    /** Opens the filter dialog from the list's filter bar. */
    private fun openFilter(screen: Activity): CommonAlertDialog {
        screen.findViewById<View>(R.id.showFilterButton).performClick()
        Screens.follow(screen, millis = 300)
        return ShadowDialog.getLatestDialog() as CommonAlertDialog
    }

    private fun apply(screen: Activity, filter: CommonAlertDialog) {
        filter.getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
        Screens.follow(screen, millis = 1500)
    }

    @Test
    fun showsTheBalanceAndTheEntriesGroupedByDay() {
        val shown = Screens.describe(open())
        listOf("500,000원", "- 30,000원", header(0), "출금 신청", header(1), "기사 송금", "박배달", header(2), "배달 수수료 정산", "52,000")
            .forEach { assertTrue("$it in $shown", shown.contains(it)) }
        // Both the balance call and the entry call must have been made.
        assertTrue(backend.calls.containsAll(listOf("GET manager/partner/getMcash", "POST manager/payment/findMcashEntries")))
    }

    @Test
    fun theFilterDialogNarrowsByStatusCategoryAndAChosenPeriodOfAtMost92Days() {
        val screen = open()
        var filter = openFilter(screen)
        filter.findViewById<CheckBox>(R.id.statusPendingCheckBox)!!.performClick()
        apply(screen, filter)
        var shown = Screens.describe(screen)
        assertFalse(shown, shown.contains("출금 신청"))
        assertTrue(shown, shown.contains("기사 송금") && shown.contains("배달 수수료 정산"))

        filter = openFilter(screen)
        filter.findViewById<CheckBox>(R.id.typeMcashTransactionCheckBox)!!.performClick()
        apply(screen, filter)
        shown = Screens.describe(screen)
        assertFalse(shown, shown.contains("기사 송금"))
        assertTrue(shown, shown.contains("배달 수수료 정산"))

        // the period: the date-period dialog takes no range over 92 days; then three to two days ago
        filter = openFilter(screen)
        filter.findViewById<View>(R.id.periodStartText)!!.performClick()
        Screens.follow(screen, millis = 300)
        val picker = ShadowDialog.getLatestDialog()
        val calendar = picker.findViewById<SelectableCalendarView>(ViewIds.calendarView)
        // 100 days ago to today spans more than 92 days, so the picker's confirm button stays
        // disabled.
        listOf(100, 0).forEach { calendar.calendarAdapter.onDateClicked(CalendarDate.from(daysAgo(it))) }
        assertFalse(picker.findViewById<Button>(ViewIds.positiveButton).isEnabled)
        // After these clicks the chosen range is three to two days ago, which is what the
        // header(2) and header(1) assertions below expect.
        listOf(10, 3, 2).forEach { calendar.calendarAdapter.onDateClicked(CalendarDate.from(daysAgo(it))) }
        picker.findViewById<Button>(ViewIds.positiveButton).performClick()
        Screens.follow(screen, millis = 300)
        // Picking dates switches the dialog to the manual period.
        assertTrue(filter.findViewById<android.widget.RadioButton>(R.id.periodManualButton)!!.isChecked)
        // This second click on the same box switches the type back on. The transfer missing below
        // is therefore left out by the period alone.
        filter.findViewById<CheckBox>(R.id.typeMcashTransactionCheckBox)!!.performClick()
        apply(screen, filter)
        shown = Screens.describe(screen)
        assertTrue(shown, shown.contains(header(2)) && shown.contains("배달 수수료 정산"))
        assertFalse(shown, shown.contains(header(1)) || shown.contains("기사 송금"))
    }

    @Test
    fun theFilterDialogRestoredWithItsScreenStillOpensTheDatePicker() {
        logIn()
        val intent = NavigationIntents.createIntent(app, NavigationRoute.McashHistory())
        // Built through Robolectric's ActivityController, so recreate() rebuilds the activity from
        // its saved state, including the open filter dialog.
        val screen = Robolectric.buildActivity(SingleFragmentReduxActivity::class.java, intent).setup()
        openFilter(Screens.follow(screen.get(), millis = 1500))
        screen.recreate()
        Screens.follow(screen.get(), millis = 1500)
        // The restored dialog is found as the last shown dialog that is still showing and has the
        // period field.
        val filter = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.periodStartText) != null }
        filter.findViewById<View>(R.id.periodStartText)!!.performClick()
        Screens.follow(screen.get(), millis = 300)
        // The picker opening means the restored dialog was given the dialog manager, which
        // onAttachFragment sets on any HistoryFilterDialog child.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<SelectableCalendarView>(ViewIds.calendarView))
    }
}
