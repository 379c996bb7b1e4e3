/*
 * Describes a calendar that shows a date range and lets the user pick dates. It adds a select
 * type, the current pick and a week limit to RangeSelection. create builds a state from an
 * existing RangeSelection with nothing picked. Every copy returns a new private implementation, so
 * fields are replaced, never changed in place.
 */
package net.fenvinex.android.component.calendar.view.calendar

import app.calendar.model.CalendarDate
import app.calendar.model.DateRange
import app.calendar.model.SelectedDates

/**
 * Calendar configuration of a [SelectableCalendarView]: the shown range plus how dates are picked and what is picked.
 */
interface SelectableCalendarState : RangeSelection {

    val selectType: DateRange

    /**
     * A start without an end is a pick still in progress; both null means nothing is picked.
     */
    val selectedDates: SelectedDates

    /** Weeks a week selection reaches while only its start is picked. */
    val maxRange: Int

    /** Last day that can be picked. */
    val maxDate: CalendarDate?
        get() = endDate

    /** Only days between the calendar's start and end date can be picked. */
    fun isSelectable(day: CalendarDate): Boolean =
        startDate?.date?.after(day.date) != true && endDate?.date?.before(day.date) != true

    /**
     * The defaults keep every field, so callers name only what changes.
     */
    fun copy(
        startDate: CalendarDate? = this.startDate,
        endDate: CalendarDate? = this.endDate,
        monthOffset: Int = this.monthOffset,
        selectType: DateRange = this.selectType,
        selectedDates: SelectedDates = this.selectedDates,
        maxRange: Int = this.maxRange
    ): SelectableCalendarState

    companion object FACTORY {
        /**
         * Starts with an empty selection, with both ends null.
         */
        fun create(state: RangeSelection, selectType: DateRange, maxRange: Int): SelectableCalendarState =
            SelectableCalendarStateImpl(
                state.startDate, state.endDate, state.monthOffset, selectType, SelectedDates(null, null), maxRange
            )
    }

    private class SelectableCalendarStateImpl(
        private val startDate: CalendarDate?,
        private val endDate: CalendarDate?,
        private val monthOffset: Int,
        override val selectType: DateRange,
        override val selectedDates: SelectedDates,
        override val maxRange: Int
    ) : SelectableCalendarState {

        override fun getStartDate(): CalendarDate? = startDate

        override fun getEndDate(): CalendarDate? = endDate

        override fun getMonthOffset(): Int = monthOffset

        /**
         * The RangeSelection copy keeps selectType, selectedDates and maxRange, so a range change
         * does not drop the pick.
         */
        override fun copy(startDate: CalendarDate?, endDate: CalendarDate?, monthOffset: Int): RangeSelection =
            copy(startDate, endDate, monthOffset, selectType, selectedDates, maxRange)

        override fun copy(
            startDate: CalendarDate?,
            endDate: CalendarDate?,
            monthOffset: Int,
            selectType: DateRange,
            selectedDates: SelectedDates,
            maxRange: Int
        ): SelectableCalendarState =
            SelectableCalendarStateImpl(startDate, endDate, monthOffset, selectType, selectedDates, maxRange)
    }
}
