package net.fenvinex.android.component.calendar.view.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.calendar.model.DayType
import app.text.label.DayState
import app.text.label.LabelRenderer
import app.calendar.R

open class DayDecorator(
        context: Context,
        protected open val options: CalendarStyle
) : LabelRenderer {

    private val defaultTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = options.dayTextSize.toFloat()
            color = options.defaultTextColor
            style = Paint.Style.FILL
            typeface = options.dayTypeface
        }
    }

    private val selectedTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = options.dayTextSize.toFloat()
            color = options.selectedColor
            style = Paint.Style.FILL
            typeface = options.dayTypeface
        }
    }

    private val todayCirclePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = options.selectedColor
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimensionPixelSize(R.dimen.cv_today_circle_stroke_width).toFloat()
        }
    }

    private val saturdayTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = options.dayTextSize.toFloat()
            color = options.saturdayColor
            style = Paint.Style.FILL
            typeface = options.dayTypeface
        }
    }

    private val sundayTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = options.dayTextSize.toFloat()
            color = options.sundayColor
            style = Paint.Style.FILL
            typeface = options.dayTypeface
        }
    }

    override fun getText(dayState: DayState) = super.getText(dayState)

    override fun getPaint(dayState: DayState): Paint {

        if (options.isSelectedDayBackgroundEnabled && dayState.isSelected) {
            return getSelectedPaint(dayState)
        }
        if (options.isWeekendHighlighted) {
            when (dayState.dayType) {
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

        if (options.isSelectedDayBackgroundEnabled && dayState.isSelected) {
            drawSelectionCircle(canvas, rect, dayState)
        }

    }

    override fun drawBackground(canvas: Canvas, rect: Rect, dayState: DayState) {
        super.drawBackground(canvas, rect, dayState)
    }

    protected open fun drawSelectionCircle(canvas: Canvas, rect: Rect, dayState: DayState) {
        canvas.drawCircle((rect.centerX()).toFloat(), (rect.centerY()).toFloat(), options.circleRadius.toFloat() - 4, getTodayPaint(dayState))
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
