/*
 * Month view that tags every day state it builds with its place in the current date selection.
 * createDayState lets the superclass build the state, computes a DaySelection from calendarState
 * and wraps the two together. drawDay then passes those wrapped states to dayDrawer's overlay when
 * a drawer is set. calendarState must be assigned before any day state is created.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import app.calendar.model.CalendarDate
import app.calendar.model.DateRange
import app.calendar.model.DayType
import lib.android.component.calendar.core.util.date.addWeeks
import app.text.label.DayState
import app.text.label.MonthView
import java.util.Calendar
import java.util.Date

@SuppressLint("ViewConstructor")
class SelectionCalendarView constructor(context: Context) : MonthView(context) {

    /**
     * Read on every createDayState call; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var calendarState: SelectableCalendarState

    override fun createDayState(date: CalendarDate, type: DayType, hasEvent: Boolean, row: Int, column: Int, extra: Any?): DayState {
        val original = super.createDayState(date, type, hasEvent, row, column, extra)
        val selection = resolveSelection(date, calendarState)
        return SelectableDay.create(original, selection)
    }

    private fun resolveSelection(day: CalendarDate, state: SelectableCalendarState): SelectableDay.DaySelection {
        // Days the state reports as not selectable are OutOfMonth whatever the range says, and the
        // range checks below are skipped.
        if (!state.isSelectable(day)) {
            return SelectableDay.DaySelection.OutOfMonth
        }

        val range = state.selectedDates
        val selectType = state.selectType
        val maxRange = state.maxRange
        val maxDate = state.maxDate

        val rangeStart = range.startDate?.date
        // With no end date chosen yet, the end is inferred from selectType: none and default
        // selections reuse the start as a one-day range, week selections move the start by
        // maxRange weeks, and month selections jump to the end of the start's month, the last two
        // capped at maxDate.
        val rangeEnd: Date? = run {
            val endDate = range.endDate?.date
            if (endDate != null) {
                return@run endDate
            }
            when (selectType) {
                is DateRange.NoneSelect, is DateRange.DefaultSelectType -> {
                    range.startDate?.date
                }
                is DateRange.WeekSelectType -> {
                    val defaultAdd = range.startDate?.date?.let { start ->
                        val add = start.addWeeks(maxRange)
                        // If the candidate end falls after maxDate, maxDate becomes the end
                        // instead.
                        if (maxDate != null && add.after(maxDate.date)) {
                            maxDate.date
                        } else {
                            add
                        }
                    }
                    defaultAdd
                }
                is DateRange.MonthSelectType -> {
                    // Example: a start of Feb 10 in a leap year gives getActualMaximum 29, so the
                    // inferred end is Feb 29, keeping the start's time of day.
                    val instance = rangeStart?.let {
                        Calendar.getInstance().apply {
                            time = rangeStart
                            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
                        }
                    }

                    // A null instance means there is no start date, so no end is inferred either.
                    val defaultAdd = when {
                        instance == null -> null
                        maxDate != null && maxDate.date != null -> {
                            if (instance.time.after(maxDate.date)) {
                                maxDate.date
                            } else {
                                instance.time
                            }
                        }
                        else -> instance.time
                    }

                    defaultAdd
                }
            }
        }

        // Matches below use Date equality, which compares exact millisecond instants, so a cell
        // date only matches a start or end carrying the same time.
        val current = day.date

        // ONE_DAY must be tested first, because a day equal to both start and end would otherwise
        // become a START half-circle. With either bound null, every day that is neither bound is
        // NotSelected.
        when {
            current == rangeStart && current == rangeEnd -> {
                return SelectableDay.DaySelection.Selected(SelectableDay.DaySelection.SelectionShape.ONE_DAY)
            }
            current == rangeStart -> {
                return SelectableDay.DaySelection.Selected(SelectableDay.DaySelection.SelectionShape.START)
            }
            current == rangeEnd -> {
                return SelectableDay.DaySelection.Selected(SelectableDay.DaySelection.SelectionShape.END)
            }
            rangeStart != null && rangeEnd != null -> {
                return if (current.after(rangeStart) && current.before(rangeEnd)) {
                    SelectableDay.DaySelection.Selected(SelectableDay.DaySelection.SelectionShape.MIDDLE)
                } else {
                    SelectableDay.DaySelection.NotSelected
                }
            }
            else -> {
                return SelectableDay.DaySelection.NotSelected
            }
        }
    }

    /**
     * States reaching here come from createDayState, so the cast to SelectableDay holds for them.
     * Without a drawer, the superclass draws the day itself.
     */
    override fun drawDay(canvas: Canvas, rect: Rect, state: DayState) {
        val drawer = dayDrawer
        if (drawer != null) {
            drawer.drawOverlay(canvas, rect, state as SelectableDay)
        } else {
            super.drawDay(canvas, rect, state)
        }
    }
}
