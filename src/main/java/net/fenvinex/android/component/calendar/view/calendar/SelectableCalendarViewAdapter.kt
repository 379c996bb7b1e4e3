/*
 * Turns day clicks on the calendar into range picks stored in the shared state, which every month
 * view also reads. onDateClicked decides what each click does, select writes a new state copy and
 * notifies selectionListener, and lastDayOf computes the latest allowed end from the select type's
 * limit. The base class's click handling runs after every click. Month views receive the state
 * both when created and on every bind, so a replaced state appears when a month is rebound.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.calendar.listener.RangeListener
import app.calendar.listener.SelectionListener
import app.calendar.model.CalendarDate
import app.calendar.model.DateRange
import app.calendar.model.SelectedDates
import app.text.label.LabelRenderer
import app.text.label.MonthView
import java.util.Calendar

/**
 * Adapter of [SelectableCalendarView]: picks ranges on clicks, within the selectable days and the select type's limit.
 *
 * The first click picks a range's start, the second its end; a click before the start, or after a finished range,
 * starts over. A click outside the allowed days tells [outOfRangeListener] the allowed range.
 */
open class SelectableCalendarViewAdapter(
    private val context: Context,
    state: SelectableCalendarState,
    style: SelectableCalendarOptions
) : CalendarViewAdapter(context, state, style) {

    var selectionListener: SelectionListener? = null

    var outOfRangeListener: RangeListener? = null

    /**
     * Casts the base's rangeSelection, so only a SelectableCalendarState may be stored there, or
     * this getter throws ClassCastException.
     */
    var state: SelectableCalendarState
        get() = rangeSelection as SelectableCalendarState
        set(value) {
            rangeSelection = value
        }

    override fun onDateClicked(date: CalendarDate) {
        val current = state
        val type = current.selectType
        val start = current.selectedDates.startDate
        when {
            // NoneSelect leaves the selection untouched.
            type is DateRange.NoneSelect -> Unit
            // A click before the calendar's start reports onRangeStarted, any other out-of-range
            // click reports onRangeEnded; both pass the calendar's bounds.
            !current.isSelectable(date) ->
                if (current.startDate?.date?.after(date.date) == true) {
                    outOfRangeListener?.onRangeStarted(current.startDate, current.endDate)
                } else {
                    outOfRangeListener?.onRangeEnded(current.startDate, current.endDate)
                }
            // A click on the start day itself is not before it, so it falls through to the else
            // branch and makes a one-day range.
            start == null || current.selectedDates.endDate != null || date.date.before(start.date) ->
                select(SelectedDates(date, null))
            else -> {
                val last = lastDayOf(start, type)
                // With a 7-day default limit, a start on the 3rd makes the 9th the last day; a
                // click on the 10th reports the 3rd to the 9th and keeps the open pick.
                if (last != null && date.date.after(last.date)) {
                    outOfRangeListener?.onRangeEnded(start, last)
                } else {
                    select(SelectedDates(start, date))
                }
            }
        }
        // Runs after every branch, including ignored clicks.
        super.onDateClicked(date)
    }

    private fun select(dates: SelectedDates) {
        // The listener gets the ends from dates and the type from the new state.
        state = state.copy(selectedDates = dates)
        selectionListener?.onRangeSelected(dates.startDate, dates.endDate, state.selectType)
    }

    /** The last day a range starting on [start] may reach, or null when [type] has no limit. */
    private fun lastDayOf(start: CalendarDate, type: DateRange): CalendarDate? {
        val (field, limit) = when (type) {
            is DateRange.DefaultSelectType -> Calendar.DAY_OF_MONTH to type.limit
            is DateRange.WeekSelectType -> Calendar.WEEK_OF_YEAR to type.limit
            is DateRange.MonthSelectType -> Calendar.MONTH to type.limit
            DateRange.NoneSelect -> return null
        }
        // A null limit means the range is unbounded.
        limit ?: return null
        // Computed in the default time zone.
        return Calendar.getInstance().run {
            time = start.date
            add(field, limit)
            // Subtracting a day keeps the limit inclusive of the start day: a 1-week limit from a
            // Monday ends on Sunday.
            add(Calendar.DAY_OF_MONTH, -1)
            CalendarDate.from(time)
        }
    }

    override fun createMonthView(): MonthView =
        SelectionCalendarView(context).apply { calendarState = state }

    override fun bindMonthItems(holder: RecyclerView.ViewHolder, year: Int, month: Int, dayStates: Map<Int, Any>?) {
        (holder.itemView as? SelectionCalendarView)?.calendarState = state
        super.bindMonthItems(holder, year, month, dayStates)
    }

    /**
     * The style must be SelectableCalendarOptions, or the cast throws.
     */
    override fun createDayDrawer(style: CalendarStyle): LabelRenderer =
        SelectionDayDrawer(context, style as SelectableCalendarOptions)
}
