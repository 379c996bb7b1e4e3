/*
 * Picks the paint for each calendar day label and draws a ring around the selected day, styled
 * from a CalendarStyle. Five Paint objects are built lazily from the style on first use and then
 * reused, so they keep the style values read at that moment. getPaint routes each day to one of
 * the protected paint getters, which a subclass can override to change a single case. drawOverlay
 * adds the ring after the base overlay.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.calendar.model.DayType
import app.text.label.DayState
import app.text.label.LabelRenderer
import com.melvarel.managerapp.R

open class DayDecorator(
        context: Context,
        protected open val options: CalendarStyle
) : LabelRenderer {

    private val defaultTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = options.dayTextSize().toFloat()
            color = options.dayTextColor()
            style = Paint.Style.FILL
            typeface = options.dayTypeface()
        }
    }

    /**
     * Uses the today text colour for selected days, the same colour as the ring drawn with
     * todayCirclePaint.
     */
    private val selectedTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = options.dayTextSize().toFloat()
            color = options.todayTextColor()
            style = Paint.Style.FILL
            typeface = options.dayTypeface()
        }
    }

    /**
     * A stroke-only paint, so the ring is an outline; its width comes from a dimension resource in
     * pixels.
     */
    private val todayCirclePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = options.todayTextColor()
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimensionPixelSize(R.dimen.cv_today_circle_stroke_width).toFloat()
        }
    }

    private val saturdayTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = options.dayTextSize().toFloat()
            color = options.saturdayTextColor()
            style = Paint.Style.FILL
            typeface = options.dayTypeface()
        }
    }

    private val sundayTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = options.dayTextSize().toFloat()
            color = options.sundayTextColor()
            style = Paint.Style.FILL
            typeface = options.dayTypeface()
        }
    }

    override fun getText(dayState: DayState) = super.getText(dayState)

    /**
     * Order matters: the selected check runs first, so with todaySelected on, a selected Sunday
     * gets the selected paint even when weekend colouring is enabled. Weekend paints apply only to
     * DayType SUNDAY and SATURDAY; any other type, or weekend colouring off, falls through to the
     * default paint.
     */
    override fun getPaint(dayState: DayState): Paint {

        if (options.todaySelected() && dayState.isSelected) {
            return getSelectedPaint(dayState)
        }
        if (options.weekendTextColorEnabled()) {
            when (dayState.type) {
                DayType.SUNDAY -> return getSundayPaint(dayState)
                DayType.SATURDAY -> return getSaturdayPaint(dayState)
                else -> {
                }
            }
        }
        return getDefaultPaint(dayState)
    }

    override fun getTextBounds(dayState: DayState) = super.getTextBounds(dayState)

    override fun drawText(canvas: Canvas, rect: Rect, dayState: DayState) {
        super.drawText(canvas, rect, dayState)
    }

    override fun drawOverlay(canvas: Canvas, rect: Rect, dayState: DayState) {
        super.drawOverlay(canvas, rect, dayState)

        // Same condition as the first branch of getPaint, so the ring appears exactly on days
        // drawn with the selected paint; it is drawn after the base overlay, so it sits on top.
        if (options.todaySelected() && dayState.isSelected) {
            drawSelectionCircle(canvas, rect, dayState)
        }

    }

    override fun drawBackground(canvas: Canvas, rect: Rect, dayState: DayState) {
        super.drawBackground(canvas, rect, dayState)
    }

    protected open fun drawSelectionCircle(canvas: Canvas, rect: Rect, dayState: DayState) {
        // Centred in the cell with radius selectedDayRadius minus 4 pixels, e.g. a radius of 20
        // gives a 16-pixel ring.
        canvas.drawCircle((rect.centerX()).toFloat(), (rect.centerY()).toFloat(), options.selectedDayRadius().toFloat() - 4, getTodayPaint(dayState))
    }

    protected open fun getSaturdayPaint(dayState: DayState): Paint {
        return saturdayTextPaint
    }

    protected open fun getSundayPaint(dayState: DayState): Paint {
        return sundayTextPaint
    }

    protected open fun getTodayPaint(dayState: DayState): Paint {
        return todayCirclePaint
    }

    protected open fun getSelectedPaint(dayState: DayState): Paint {
        return selectedTextPaint
    }

    protected open fun getDefaultPaint(dayState: DayState): Paint {
        return defaultTextPaint
    }
}
