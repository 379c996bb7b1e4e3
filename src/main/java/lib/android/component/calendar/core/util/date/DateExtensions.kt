/*
 * Shifts a Date by whole weeks through Calendar; negative counts move it back.
 */
package lib.android.component.calendar.core.util.date

import java.util.Calendar
import java.util.Date

fun Date.addWeeks(weeks: Int): Date =
    Calendar.getInstance().run {
        time = this@addWeeks
        add(Calendar.WEEK_OF_YEAR, weeks)
        time
    }
