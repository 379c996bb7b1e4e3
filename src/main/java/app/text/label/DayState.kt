package app.text.label

import app.calendar.model.CalendarDate
import app.calendar.model.DayType

/**
 * A day cell of a [MonthView].
 */
interface DayState {
    val date: CalendarDate
    val type: DayType
    val isInMonth: Boolean

    /** Column of the cell in its week row, 0 to 6. */
    val dayOfWeek: Int

    /** Today, which the calendar can show as the selected day. */
    val isSelected: Boolean

    companion object {
        fun create(date: CalendarDate, type: DayType, isToday: Boolean, row: Int, column: Int, data: Any?): DayState =
            Day(date, type, isToday, column)
    }

    private class Day(
        override val date: CalendarDate,
        override val type: DayType,
        override val isSelected: Boolean,
        override val dayOfWeek: Int
    ) : DayState {
        override val isInMonth: Boolean
            get() = true
    }
}
