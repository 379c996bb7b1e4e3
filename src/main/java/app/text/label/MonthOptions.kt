/*
 * Holds the colors, text sizes, row heights, typefaces, title format and display flags used to lay
 * out and draw a month grid, with numeric values defaulting to zero.
 */
package app.text.label

import android.graphics.Typeface

data class MonthOptions(
    val monthNameTextColor: Int = 0,
    val dayOfWeekTextColor: Int = 0,
    val dayTextColor: Int = 0,
    val monthNameTextSize: Int = 0,
    val dayOfWeekTextSize: Int = 0,
    val dayTextSize: Int = 0,
    val monthNameHeight: Int = 0,
    val dayOfWeekHeight: Int = 0,
    val dayHeight: Int = 0,
    val monthNameTypeface: Typeface? = null,
    val dayOfWeekTypeface: Typeface? = null,
    val dayTypeface: Typeface? = null,
    val titleDateFormat: String,
    val displayMonthName: Boolean,
    val displayDayOfWeek: Boolean,
    val maxHeight: Boolean
)
