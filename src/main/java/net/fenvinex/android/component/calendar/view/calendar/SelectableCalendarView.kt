/*
 * Extends the calendar view with date selection, keeping its bounds, select type and chosen dates
 * in a state object held by the adapter. Each property setter builds a new state with copy and
 * hands it to the adapter; changing the select type, a bound or the maxRange-backed property also
 * clears the current selection. createOptions and createCalendarState wrap the base values in
 * selectable versions, and createAdapter casts them back, so the three overrides must agree on
 * types. Listeners are kept on the view and pushed to whichever adapter is attached.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.calendar.listener.RangeListener
import app.calendar.listener.SelectionListener
import app.calendar.model.CalendarDate
import app.calendar.model.DateRange
import app.calendar.model.SelectedDates
import java.util.Calendar
import com.melvarel.managerapp.R

open class SelectableCalendarView(context: Context, attrs: AttributeSet?) : CalendarView(context, attrs) {
    /**
     * The adapter may not exist yet when this is set; the value stays in the field and setAdapter
     * copies it over later, and the same holds for the out-of-range listener.
     */
    var onDateSelectedListener: SelectionListener? = null
        set(value) {
            field = value
            if (adapter != null) calendarAdapter.selectionListener = value
        }

    var onOutOfRangeDateSelectedListener: RangeListener? = null
        set(value) {
            field = value
            if (adapter != null) calendarAdapter.outOfRangeListener = value
        }

    /**
     * The view holds no state of its own; this property reads and replaces the state in the
     * adapter.
     */
    private var calendarState: SelectableCalendarState
        get() = calendarAdapter.state
        set(value) {
            calendarAdapter.state = value
        }

    var selectType: DateRange
        get() = calendarState.selectType
        set(value) {
            calendarState = calendarState.copy(selectType = value, selectedDates = SelectedDates(null, null))
        }

    override var startDate: CalendarDate?
        get() = calendarState.startDate
        set(value) {
            calendarState = calendarState.copy(startDate = value, selectedDates = SelectedDates(null, null))
        }

    override var endDate: CalendarDate?
        get() = calendarState.endDate
        set(value) {
            calendarState = calendarState.copy(endDate = value, selectedDates = SelectedDates(null, null))
        }

    var startDayOfWeekWhenSelected: Int
        get() = calendarState.maxRange
        set(value) {
            calendarState = calendarState.copy(maxRange = value, selectedDates = SelectedDates(null, null))
        }

    // Scrolls to the selected date if any, otherwise to today clamped to the allowed range.
    override fun scrollToInitPosition(smooth: Boolean): Boolean {
        val today: CalendarDate = CalendarDate.from(Calendar.getInstance().time)
        val startDate = startDate
        val endDate = endDate
        // Priority is selected start, then selected end, then today. Today is clamped to the
        // bounds: if it is before startDate the view scrolls to startDate, if after endDate to
        // endDate, and a null bound never clamps.
        val initialDate = selectedDates.startDate ?: selectedDates.endDate
            ?: if (startDate != null && today.date.before(startDate.date)) startDate
            else if (endDate != null && today.date.after(endDate.date)) endDate
            else today
        return scrollToDate(initialDate)
    }

    var selectedDates: SelectedDates
        get() = calendarState.selectedDates
        set(value) {
            // Each non-null date must lie within startDate to endDate inclusive, or
            // IllegalArgumentException is thrown and the state is left unchanged; a null start or
            // end is stored without checking.
            if (value.startDate != null && !isWithinRange(startDate, endDate, value.startDate!!)) {
                throw IllegalArgumentException("invalid start date")
            }
            if (value.endDate != null && !isWithinRange(startDate, endDate, value.endDate!!)) {
                throw IllegalArgumentException("invalid end date")
            }
            calendarState = calendarState.copy(selectedDates = value)
        }

    /**
     * Bounds are inclusive and a null bound means no limit on that side: a date equal to startDate
     * passes because it is not after it.
     */
    private fun isWithinRange(startDate: CalendarDate?, endDate: CalendarDate?, date: CalendarDate): Boolean {
        if (startDate != null && startDate.date.after(date.date)) {
            return false
        }
        if (endDate != null && endDate.date.before(date.date)) {
            return false
        }
        return true
    }

    override var options: CalendarStyle
        get() = super.options as SelectableCalendarOptions
        set(value) { super.options = value as SelectableCalendarOptions }

    override fun createOptions(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): CalendarStyle {
        val options = super.createOptions(attrs, defStyleAttr, defStyleRes)
        // Reads the three selection styling attributes, falling back to colour resources and to
        // true for the background flag, and recycles the TypedArray before returning.
        context.obtainStyledAttributes(attrs, R.styleable.SelectableCalendarView, defStyleAttr, defStyleRes).apply {

            val selectedBackgroundColor = getColor(R.styleable.SelectableCalendarView_cvColorSelectedDayBackground, ContextCompat.getColor(context, R.color.cv_selected_day_background))
            val selectedTextColor = getColor(R.styleable.SelectableCalendarView_cvColorSelectedDayText, ContextCompat.getColor(context, R.color.cv_selected_day_text))
            val isSelectedDayBackgroundEnabled = getBoolean(R.styleable.SelectableCalendarView_cvSelectedDayBackgroundEnabled, true)

            recycle()
            return SelectableCalendarOptions.create(options, selectedBackgroundColor, selectedTextColor, isSelectedDayBackgroundEnabled)
        }
    }

    override fun createCalendarState(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): RangeSelection {
        val state = super.createCalendarState(attrs, defStyleAttr, defStyleRes)
        context.obtainStyledAttributes(attrs, R.styleable.SelectableCalendarView, defStyleAttr, defStyleRes).apply {

            val type = getInteger(R.styleable.SelectableCalendarView_cvSelectType, 0)
            // Zero or negative limits, including the default 0 when the attribute is absent,
            // become null.
            val limitDay = getInteger(R.styleable.SelectableCalendarView_cvSelectLimitDay, 0).run { if (this <= 0) null else this }
            val limitWeek = getInteger(R.styleable.SelectableCalendarView_cvSelectLimitWeek, 0).run { if (this <= 0) null else this }
            val limitMonth = getInteger(R.styleable.SelectableCalendarView_cvSelectLimitMonth, 0).run { if (this <= 0) null else this }
            val startDayOfWeekWhenSelected = getInteger(R.styleable.SelectableCalendarView_cvStartDayOfWeekWhenSelected, Calendar.MONDAY)

            recycle()

            // Maps the integer attribute: e.g. cvSelectType 2 with cvSelectLimitWeek 3 gives
            // WeekSelectType(3); any value outside 0 to 3 throws, after the attributes are already
            // recycled.
            val selectType = when (type) {
                0 -> DateRange.NoneSelect
                1 -> DateRange.DefaultSelectType(limitDay)
                2 -> DateRange.WeekSelectType(limitWeek)
                3 -> DateRange.MonthSelectType(limitMonth)
                else -> throw IllegalArgumentException("unknown selectType attribute : $type")
            }

            return SelectableCalendarState.FACTORY.create(state, selectType, startDayOfWeekWhenSelected)
        }
    }

    override fun createAdapter(context: Context, state: RangeSelection, options: CalendarStyle): SelectableCalendarViewAdapter {
        // The casts expect the state and options built by the two create overrides above; other
        // types throw ClassCastException.
        return SelectableCalendarViewAdapter(context, state as SelectableCalendarState, options as SelectableCalendarOptions)
    }

    override val calendarAdapter: SelectableCalendarViewAdapter get() {
        val adapter = super.calendarAdapter as SelectableCalendarViewAdapter
        if (adapter == null) {
            throw IllegalArgumentException("adapter should be not null and instance of SelectableCalendarViewAdapter")
        }

        return adapter
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        // A null adapter also fails this check, so the view never accepts null.
        if (adapter !is SelectableCalendarViewAdapter) {
            throw IllegalArgumentException("adapter should be SelectableCalendarViewAdapter")
        }

        // Listeners set before an adapter existed are copied on here, before the base class
        // attaches the adapter.
        adapter.selectionListener = onDateSelectedListener
        adapter.outOfRangeListener = onOutOfRangeDateSelectedListener

        super.setAdapter(adapter)
    }
}
