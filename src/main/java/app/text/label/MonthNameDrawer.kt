/*
 * Implementers give a paint and a SimpleDateFormat pattern; the title text is that pattern
 * applied, in the default locale, to the first day of the given month, and draw centres it between
 * the optional background and decoration hooks.
 */
package app.text.label

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.calendar.model.CalendarDate
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Draws the title of a month; [month] runs from 1 to 12.
 */
interface MonthNameDrawer {

    fun getTextPaint(year: Int, month: Int): Paint

    /** [SimpleDateFormat] pattern of the title. */
    fun getTitle(): String

    /**
     * CalendarDate takes the month 1-based and subtracts one for Calendar, so month 1 formats as
     * January.
     */
    fun getCellDescription(year: Int, month: Int): String =
        SimpleDateFormat(getTitle(), Locale.getDefault()).format(CalendarDate(year, month, 1).date)

    fun getCellBounds(year: Int, month: Int): Rect {
        val text = getCellDescription(year, month)
        return Rect().also { getTextPaint(year, month).getTextBounds(text, 0, text.length, it) }
    }

    fun drawBackground(canvas: Canvas, rect: Rect, year: Int, month: Int) {}

    fun drawText(canvas: Canvas, rect: Rect, year: Int, month: Int) {
        val paint = getTextPaint(year, month)
        paint.textAlign = Paint.Align.CENTER
        // Same vertical centring as the day-of-week header; the title is formatted twice per draw,
        // with a new formatter each time.
        val y = rect.centerY() + getCellBounds(year, month).height() / 2
        canvas.drawText(getCellDescription(year, month), rect.centerX().toFloat(), y.toFloat(), paint)
    }

    fun drawDecoration(canvas: Canvas, rect: Rect, year: Int, month: Int) {}

    fun draw(canvas: Canvas, rect: Rect, year: Int, month: Int) {
        drawBackground(canvas, rect, year, month)
        drawText(canvas, rect, year, month)
        drawDecoration(canvas, rect, year, month)
    }
}
