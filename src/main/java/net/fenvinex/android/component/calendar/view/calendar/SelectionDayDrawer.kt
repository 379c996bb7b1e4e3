/*
 * Draws days for range selection: it picks text and ring paints from each day's DaySelection and
 * paints a band with rounded ends behind selected days. drawOverlay draws that selection first,
 * when the selected-day background option is on, and then lets the superclass draw over it. Each
 * override requires a SelectableDay and throws IllegalArgumentException for any other state.
 * Paints are built lazily from the options on first use, and the protected open getters let
 * subclasses swap any of them.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.melvarel.managerapp.R
import app.text.label.DayState

open class SelectionDayDrawer
constructor(context: Context, private val option: SelectableCalendarOptions) : DayDecorator(context, option) {

    // Exposes the constructor's options object as the superclass's options property.
    override val options get() = option

    // Returned by getTodayShapePaint, so it colors the text of selected days while the background
    // option is on.
    private val todayTextPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = option.dayTextSize().toFloat()
            color = option.selectedDayTextColor()
            style = Paint.Style.FILL
            typeface = option.dayTypeface()
        }
    }

    // Text paint for OutOfMonth days, in the disabled text color.
    private val selectedTextPaint2: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = option.dayTextSize().toFloat()
            color = option.disabledDayTextColor()
            style = Paint.Style.FILL
            typeface = option.dayTypeface()
        }
    }

    // One fill serves the band and the circle or half-circles, so together they read as a single
    // shape.
    private val selectedCirclePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = option.selectedDayBackgroundColor()
            style = Paint.Style.FILL
        }
    }

    // White stroke-only ring, its width from a dimension resource; getTodayPaint returns it for
    // selected days.
    private val todayCirclePaint2: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.cv_white)
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimensionPixelSize(R.dimen.cv_today_circle_stroke_width).toFloat()
        }
    }

    override fun getPaint(state: DayState): Paint {
        require(state is SelectableDay)


        return when (val selection = state.selection) {
            is SelectableDay.DaySelection.OutOfMonth -> {
                getOutOfMonthPaint(state)
            }
            is SelectableDay.DaySelection.Selected -> {
                // The selected text color is used only while the fill is drawn, so the text
                // contrasts with it; otherwise the default paint applies.
                if (option.isSelectedDayBackgroundEnabled()) getTodayShapePaint(state) else super.getPaint(state)
            }
            is SelectableDay.DaySelection.NotSelected -> {
                super.getPaint(state)
            }
        }
    }

    override fun drawOverlay(canvas: Canvas, rect: Rect, state: DayState) {
        require(state is SelectableDay)

        // Drawn before super.drawOverlay so that whatever the superclass draws lands on top of the
        // fill.
        if (option.isSelectedDayBackgroundEnabled()) {
            drawSelection(canvas, rect, state)
        }
        super.drawOverlay(canvas, rect, state)
    }

    override fun getTodayPaint(state: DayState): Paint =
        require(state is SelectableDay).run {
            if (state.selection is SelectableDay.DaySelection.Selected) {
                getTodayCirclePaintFor(state)
            } else {
                super.getTodayPaint(state)
            }
        }

    protected open fun getOutOfMonthPaint(day: SelectableDay) = selectedTextPaint2

    protected open fun getSelectedShapePaint(day: SelectableDay) = selectedCirclePaint

    protected open fun getTodayShapePaint(day: SelectableDay) = todayTextPaint

    protected open fun getTodayCirclePaintFor(day: SelectableDay) = todayCirclePaint2

    protected open fun drawSelection(canvas: Canvas, rect: Rect, day: SelectableDay) {
        // The band goes first so the circle or half-circles are painted over its inner ends.
        drawRangeBand(canvas, rect, day)
        drawSelectionShape(canvas, rect, day)
    }

    private fun drawSelectionShape(canvas: Canvas, rect: Rect, day: SelectableDay) {
        val selection = day.selection
        if (selection is SelectableDay.DaySelection.Selected) {
            val centerX = rect.centerX().toFloat()
            val centerY = rect.centerY().toFloat()

            when (selection.shape) {
                SelectableDay.DaySelection.SelectionShape.ONE_DAY -> {
                    // Circle
                    canvas.drawCircle(centerX, centerY, option.selectedDayRadius().toFloat(), getSelectedShapePaint(day))
                }
                // Canvas angles run clockwise from 3 o'clock, so sweeping 180 from 90 fills the
                // left half; with useCenter true this is a solid semicircle, and the band covers
                // the right half.
                SelectableDay.DaySelection.SelectionShape.START -> {
                    // Round Arc
                    val startAngle = 90f // 90 ~ 270
                    val sweepAngle = 180f

                    val circleArcRect = RectF(centerX - option.selectedDayRadius(), centerY - option.selectedDayRadius(), centerX + option.selectedDayRadius(), centerY + option.selectedDayRadius())
                    canvas.drawArc(
                            circleArcRect,
                            startAngle,
                            sweepAngle,
                            true,
                            getSelectedShapePaint(day))
                }
                SelectableDay.DaySelection.SelectionShape.END -> {
                    // Sweeping 180 from 270 fills the right half, mirroring START, with the band
                    // covering the left half.
                    val startAngle = 270f
                    val sweepAngle = 180f

                    val circleArcRect = RectF(centerX - option.selectedDayRadius(), centerY - option.selectedDayRadius(), centerX + option.selectedDayRadius(), centerY + option.selectedDayRadius())
                    canvas.drawArc(
                            circleArcRect,
                            startAngle,
                            sweepAngle,
                            true,
                            getSelectedShapePaint(day))
                }
                else -> {
                    // No Op
                }
            }
        }
    }

    private fun drawRangeBand(canvas: Canvas, rect: Rect, day: SelectableDay) {
        val selection = day.selection
        if (selection is SelectableDay.DaySelection.Selected) {
            // dayOfWeek is taken as the column index, 0 to 6 within the week row.
            val weekday = day.dayOfWeek
            val centerX = rect.centerX()
            // The band is twice selectedDayRadius tall and vertically centered, the same height as
            // the circle's diameter.
            val top = rect.centerY() - option.selectedDayRadius().toFloat()
            val bottom = rect.centerY() + option.selectedDayRadius().toFloat()
            // On the first and last column of the week the band stops at the circle edge
            val fillLeft = if (weekday == 0) {
                (centerX - option.selectedDayRadius()).toFloat()
            } else {
                rect.left.toFloat()
            }
            val fillRight = if (weekday == 6) {
                (centerX + option.selectedDayRadius()).toFloat()
            } else {
                rect.right.toFloat()
            }

            when (selection.shape) {
                // Example with radius 20 and a cell spanning x 100 to 160, center 130: START fills
                // 130 to 160 and END fills 100 to 130. MIDDLE fills 100 to 160, or 110 to 160 in
                // column 0. ONE_DAY falls to else and gets no band.
                SelectableDay.DaySelection.SelectionShape.START -> {
                    canvas.drawRect(centerX.toFloat(), top, fillRight, bottom, getSelectedShapePaint(day))
                }
                SelectableDay.DaySelection.SelectionShape.MIDDLE -> {
                    canvas.drawRect(fillLeft, top, fillRight, bottom, getSelectedShapePaint(day))
                }
                SelectableDay.DaySelection.SelectionShape.END -> {
                    canvas.drawRect(fillLeft, top, centerX.toFloat(), bottom, getSelectedShapePaint(day))
                }
                else -> {
                    // No Op
                }
            }
        }
    }
}
