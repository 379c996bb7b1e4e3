/*
 * A new Korean-locale SimpleDateFormat per call, so callers share no formatter.
 */
package app.text

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {
    @JvmStatic
    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.KOREA).format(date)
}
