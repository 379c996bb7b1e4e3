/*
 * Supplies the paint and title format for a month header, styled from a CalendarStyle; apart from
 * getTitle and getTextPaint, every override only delegates to the base drawer.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.text.label.MonthNameDrawer

open class MonthTitleDecorator(
        protected open val options: CalendarStyle
) : MonthNameDrawer {

    /**
     * Built once on first use from the month name style and then reused.
     */
    private val headerTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = options.monthNameTextSize().toFloat()
            color = options.monthNameTextColor()
            style = Paint.Style.FILL
            typeface = options.monthNameTypeface()
        }
    }

    override fun drawBackground(canvas: Canvas, rect: Rect, row: Int, column: Int) {
        super.drawBackground(canvas, rect, row, column)
    }

    override fun getCellBounds(row: Int, column: Int) = super.getCellBounds(row, column)

    /**
     * The format is read from options on each call, unlike the paint, which keeps the values from
     * its first use.
     */
    override fun getTitle() = options.titleDateFormat()

    /**
     * Every row and column gets this same paint; the cell position is ignored.
     */
    override fun getTextPaint(row: Int, column: Int): Paint {
        return headerTextPaint
    }

    override fun drawText(canvas: Canvas, rect: Rect, row: Int, column: Int) {
        super.drawText(canvas, rect, row, column)
    }

    override fun drawDecoration(canvas: Canvas, rect: Rect, row: Int, column: Int) {
        super.drawDecoration(canvas, rect, row, column)
    }

    override fun getCellDescription(row: Int, column: Int) = super.getCellDescription(row, column)
}
