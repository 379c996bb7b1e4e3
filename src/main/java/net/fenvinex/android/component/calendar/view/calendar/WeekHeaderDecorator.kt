/*
 * Chooses the paint for each day-of-week header cell from a CalendarStyle, with separate colours
 * for Saturday and Sunday when weekend colouring is enabled. Three paints are built lazily on
 * first use and reused; the drawing overrides delegate to the base drawer.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.text.label.DayOfWeekDrawer
import java.util.Calendar

open class WeekHeaderDecorator(
        protected open val options: CalendarStyle
) : DayOfWeekDrawer {

    private val defaultTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = options.dayOfWeekTextSize().toFloat()
            color = options.dayOfWeekTextColor()
            style = Paint.Style.FILL
            typeface = options.dayOfWeekTypeface()
        }
    }

    private val saturdayTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = options.dayOfWeekTextSize().toFloat()
            color = options.saturdayTextColor()
            style = Paint.Style.FILL
            typeface = options.dayOfWeekTypeface()
        }
    }

    private val sundayTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = options.dayOfWeekTextSize().toFloat()
            color = options.sundayTextColor()
            style = Paint.Style.FILL
            typeface = options.dayOfWeekTypeface()
        }
    }


    override fun getHeaderBounds(dayOfWeek: Int) = super.getHeaderBounds(dayOfWeek)

    override fun drawBackground(canvas: Canvas, rect: Rect, dayOfWeek: Int) {
        super.drawBackground(canvas, rect, dayOfWeek)
    }

    /**
     * dayOfWeek is compared with java.util.Calendar constants, so it uses that numbering (SUNDAY
     * 1, SATURDAY 7); e.g. 7 with weekend colouring on returns the Saturday paint, while with it
     * off every day gets the default paint. Unlike DayDecorator there is no selected case here.
     */
    override fun getHeaderPaint(dayOfWeek: Int): Paint {
        if (options.weekendTextColorEnabled()) {
            if (dayOfWeek == Calendar.SUNDAY) {
                return getSundayPaint()
            }
            if (dayOfWeek == Calendar.SATURDAY) {
                return getSaturdayPaint()
            }
        }
        return getDefaultPaint()
    }

    override fun getHeaderText(dayOfWeek: Int) = super.getHeaderText(dayOfWeek)

    override fun drawHeaderText(canvas: Canvas, rect: Rect, dayOfWeek: Int) {
        super.drawHeaderText(canvas, rect, dayOfWeek)
    }

    override fun drawHeaderForeground(canvas: Canvas, rect: Rect, dayOfWeek: Int) {
        super.drawHeaderForeground(canvas, rect, dayOfWeek)
    }

    /**
     * Protected and open so a subclass can swap one paint without overriding getHeaderPaint.
     */
    protected open fun getSaturdayPaint(): Paint {
        return saturdayTextPaint
    }

    protected open fun getSundayPaint(): Paint {
        return sundayTextPaint
    }

    protected open fun getDefaultPaint(): Paint {
        return defaultTextPaint
    }

}
