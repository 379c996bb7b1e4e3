/*
 * Each default drawer creates one anti-aliased Paint from the options at construction and returns
 * that same Paint for every call, so later changes to size, colour or typeface in the options do
 * not reach it.
 */
package app.text.label

import android.graphics.Paint

// The drawers a MonthView uses when none is set, styled from its MonthOptions.

private fun textPaint(size: Int, textColor: Int, face: android.graphics.Typeface?) = Paint().apply {
    isAntiAlias = true
    // The integer option becomes the raw Paint text size, which is in pixels.
    textSize = size.toFloat()
    color = textColor
    typeface = face
}

internal class DefaultMonthNameDrawer(private val options: MonthOptions) : MonthNameDrawer {
    private val paint = textPaint(options.monthNameTextSize, options.monthNameTextColor, options.monthNameTypeface)

    override fun getTextPaint(year: Int, month: Int) = paint

    /**
     * Read from options on each call, unlike the paint.
     */
    override fun getTitle() = options.titleDateFormat
}

internal class DefaultDayOfWeekDrawer(options: MonthOptions) : DayOfWeekDrawer {
    private val paint = textPaint(options.dayOfWeekTextSize, options.dayOfWeekTextColor, options.dayOfWeekTypeface)

    override fun getHeaderPaint(dayOfWeek: Int) = paint
}

internal class DefaultDayDrawer(options: MonthOptions) : LabelRenderer {
    private val paint = textPaint(options.dayTextSize, options.dayTextColor, options.dayTypeface)

    override fun getPaint(state: DayState) = paint
}
