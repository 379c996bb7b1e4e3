/*
 * Creates a formatter that prints year, month and day joined by dots, with unpadded month and day,
 * in the default locale.
 */
package ui.dateperiod

import java.text.SimpleDateFormat
import java.util.Locale

internal object ShortDateFormatFactory : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("yyyy.M.d", Locale.getDefault())
    }
}
