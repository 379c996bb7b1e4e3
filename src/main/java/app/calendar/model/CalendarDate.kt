package app.calendar.model

import java.util.Calendar
import java.util.Date

/**
 * A day of the calendar; [month] runs from 1 (January) to 12.
 */
data class CalendarDate(val year: Int, val month: Int, val day: Int) {

    /** The start (local midnight) of this day. */
    val date: Date
        get() = Calendar.getInstance().run {
            clear()
            set(year, month - 1, day)
            time
        }

    companion object {
        @JvmStatic
        fun from(date: Date): CalendarDate = Calendar.getInstance().run {
            time = date
            CalendarDate(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH))
        }
    }
}
