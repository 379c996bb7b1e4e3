/*
 * Creates a formatter that prints a date's short weekday name in parentheses, using the default
 * locale.
 */
package ui.dateperiod

import java.text.SimpleDateFormat
import java.util.Locale

internal object DayOfWeekFormatFactory : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("(EE)", Locale.getDefault())
    }
}
