package base.android.kit.util.common.view.helper

import java.util.Calendar
import java.util.Date

/** The first and the last millisecond of a date's day. */
object DateUtils {
    /**
     * Uses the default time zone that Calendar.getInstance() gives.
     */
    fun startOfDay(date: Date): Date = Calendar.getInstance().run {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        time
    }

    /**
     * Midnight plus 86,399,999 ms, which is 23:59:59.999 on a 24-hour day.
     */
    fun endOfDay(date: Date): Date = Date(startOfDay(date).time + 24 * 60 * 60 * 1000 - 1)
}
