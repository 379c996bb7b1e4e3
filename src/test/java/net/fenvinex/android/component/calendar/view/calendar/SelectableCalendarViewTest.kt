/*
 * Tests range picking on SelectableCalendarView by clicking days through its adapter and reading
 * the resulting selection, the listener callbacks and the drawn day states. Accepted ranges land
 * in picked, and refused ones land in refused through the out-of-range listener. marchSelections
 * binds one month holder by hand to see how each March day is drawn. The tests cover a range
 * longer than the limit, a day before the calendar's start, and a calendar with no select type.
 */
package net.fenvinex.android.component.calendar.view.calendar

import org.robolectric.RuntimeEnvironment
import app.calendar.listener.RangeListener
import app.calendar.listener.SelectionListener
import app.calendar.model.CalendarDate
import app.calendar.model.DateRange
import app.calendar.model.SelectedDates
import app.text.label.MonthView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Range picking on the selectable calendar: clicks go through its adapter, days are drawn by its month views. */
@RunWith(RobolectricTestRunner::class)
class SelectableCalendarViewTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with a fresh view and empty
     * picked and refused lists.
     */
    private val view = SelectableCalendarView(RuntimeEnvironment.getApplication(), null)
    private val picked = mutableListOf<SelectedDates>()
    private val refused = mutableListOf<SelectedDates>()

    init {
        // These are the calendar's bounds; March days before startDate fall outside it, which
        // daysOutsideTheCalendarCannotBePicked relies on.
        view.startDate = CalendarDate(2024, 3, 5)
        view.endDate = CalendarDate(2024, 12, 31)
        view.onDateSelectedListener = object : SelectionListener {
            override fun onRangeSelected(start: CalendarDate?, end: CalendarDate?, type: DateRange) {
                picked += SelectedDates(start, end)
            }

            // Drag events are ignored, so only completed selections are recorded.
            override fun onRangeDragged(start: CalendarDate?, end: CalendarDate?, type: DateRange, phase: Int) {}
        }
        // Both callbacks of the out-of-range listener append to refused, so its entries don't tell
        // which one fired.
        view.onOutOfRangeDateSelectedListener = object : RangeListener {
            override fun onRangeStarted(start: CalendarDate?, end: CalendarDate?) {
                refused += SelectedDates(start, end)
            }

            override fun onRangeEnded(start: CalendarDate?, end: CalendarDate?) {
                refused += SelectedDates(start, end)
            }
        }
    }

    /**
     * Clicks go straight to the adapter's onDateClicked, skipping touch handling; every clicked
     * day is in March 2024.
     */
    private fun click(day: Int) = view.calendarAdapter.onDateClicked(CalendarDate(2024, 3, day))

    /** The day cells of March 2024 as the calendar draws them. */
    private fun marchSelections(): Map<Int, SelectableDay.DaySelection> {
        val adapter = view.calendarAdapter
        // Creates a holder with view type 0 and binds it at the adapter's index for the first of
        // March; the holder is never attached to the view.
        val holder = adapter.onCreateViewHolder(view, 0)
        adapter.onBindViewHolder(holder, requireNotNull(adapter.indexOf(CalendarDate(2024, 3, 1))))
        // The result is keyed by day of month, and the cast fails if any day state is not a
        // SelectableDay.
        return (holder.itemView as MonthView).dayStates.associate { it.date.day to (it as SelectableDay).selection }
    }

    @Test
    fun rangeLongerThanTheLimitIsRefused() {
        // The limit is 7, so, as asserted below, a click on 17 after 10 is refused and clamped to
        // 16: seven days counting both ends.
        view.selectType = DateRange.DefaultSelectType(7)

        click(10)
        click(17)
        // The refused end keeps the start in place and leaves the end empty.
        assertEquals(SelectedDates(CalendarDate(2024, 3, 10), null), view.selectedDates)
        // The refused listener receives the start and the furthest allowed end, 16, not the
        // clicked 17.
        assertEquals(listOf(SelectedDates(CalendarDate(2024, 3, 10), CalendarDate(2024, 3, 16))), refused)

        // Clicking 16 completes a range of exactly the limit, which is accepted and reported to
        // picked.
        click(16)
        assertEquals(SelectedDates(CalendarDate(2024, 3, 10), CalendarDate(2024, 3, 16)), view.selectedDates)
        assertEquals(view.selectedDates, picked.last())
        val days = marchSelections()
        val selected = SelectableDay.DaySelection.Selected(SelectableDay.DaySelection.SelectionShape.MIDDLE)
        // Day 13 lies inside the range but at neither end, so it is drawn as MIDDLE; day 17 lies
        // past the end.
        assertEquals(selected, days[13])
        assertEquals(SelectableDay.DaySelection.NotSelected, days[17])
    }

    @Test
    fun daysOutsideTheCalendarCannotBePicked() {
        view.selectType = DateRange.DefaultSelectType()

        // Day 4 is before startDate, so nothing is selected and the refused entry carries the
        // calendar's own bounds.
        click(4)
        assertEquals(SelectedDates(null, null), view.selectedDates)
        assertEquals(listOf(SelectedDates(CalendarDate(2024, 3, 5), CalendarDate(2024, 12, 31))), refused)
        // The refused day is drawn as OutOfMonth.
        assertEquals(SelectableDay.DaySelection.OutOfMonth, marchSelections()[4])

        // With no limit passed to DefaultSelectType, 5 through 28, which is 24 days, is accepted.
        click(5)
        click(28)
        assertEquals(SelectedDates(CalendarDate(2024, 3, 5), CalendarDate(2024, 3, 28)), picked.last())
    }

    @Test
    fun nothingIsPickedWithoutASelectType() {
        view.selectType = DateRange.NoneSelect

        // With NoneSelect, a click changes nothing and no selection callback fires.
        click(10)
        assertEquals(SelectedDates(null, null), view.selectedDates)
        assertEquals(emptyList<SelectedDates>(), picked)
    }
}
