/*
 * Implementers supply only the paint; draw runs background, text, then foreground, and the two
 * outer hooks default to nothing.
 */
package app.text.label

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import java.text.DateFormatSymbols

/**
 * Draws a day-of-week label; [dayOfWeek] is a [java.util.Calendar] day (SUNDAY is 1).
 */
interface DayOfWeekDrawer {

    fun getHeaderPaint(dayOfWeek: Int): Paint

    /**
     * shortWeekdays is indexed by Calendar day numbers 1 to 7 in the default locale; index 0 is
     * unused and values beyond the array throw.
     */
    fun getHeaderText(dayOfWeek: Int): String = DateFormatSymbols.getInstance().shortWeekdays[dayOfWeek]

    fun getHeaderBounds(dayOfWeek: Int): Rect {
        val text = getHeaderText(dayOfWeek)
        return Rect().also { getHeaderPaint(dayOfWeek).getTextBounds(text, 0, text.length, it) }
    }

    fun drawBackground(canvas: Canvas, rect: Rect, dayOfWeek: Int) {}

    fun drawHeaderText(canvas: Canvas, rect: Rect, dayOfWeek: Int) {
        val paint = getHeaderPaint(dayOfWeek)
        // Sets alignment on the paint itself, so a shared paint stays centered afterwards.
        paint.textAlign = Paint.Align.CENTER
        // Baseline at centre plus half the text height in integer math: a rect 0 to 100 tall with
        // text 20 high gives 50 + 10 = 60.
        val y = rect.centerY() + getHeaderBounds(dayOfWeek).height() / 2
        canvas.drawText(getHeaderText(dayOfWeek), rect.centerX().toFloat(), y.toFloat(), paint)
    }

    fun drawHeaderForeground(canvas: Canvas, rect: Rect, dayOfWeek: Int) {}

    fun draw(canvas: Canvas, rect: Rect, dayOfWeek: Int) {
        drawBackground(canvas, rect, dayOfWeek)
        drawHeaderText(canvas, rect, dayOfWeek)
        drawHeaderForeground(canvas, rect, dayOfWeek)
    }
}
