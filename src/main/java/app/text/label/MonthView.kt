/*
 * Draws one month as a grid of seven columns: an optional title strip, an optional row of weekday
 * headers, then one cell per day. setYearMonth stores the year and month and builds the per-day
 * state list. onMeasure sizes the height from the header heights plus one dayHeight per week row,
 * and onDraw places each cell from the same week-offset arithmetic. Drawing goes through
 * replaceable drawers that fall back to defaults, which are rebuilt whenever options is assigned.
 * A release touch is mapped back to a date and passed to the listener.
 */
package app.text.label

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.melvarel.managerapp.R
import app.calendar.model.CalendarDate
import app.calendar.model.DayType
import app.text.typeface.TypefaceLoader
import app.text.typeface.week.WeekUtils
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import kotlin.math.ceil

open class MonthView : View {

    /**
     * Receives the date found under a touch that ends inside a day cell.
     */
    interface OnDateClickedListener {
        fun onDateClicked(date: CalendarDate)
    }

    var year = 0 // ex. 2017
        private set
    var month = 0 // January = 1, February = 2, .., December = 12
        private set
    /**
     * Setting this only requests layout and does not rebuild dayStates, so their stored type, row
     * and column keep the value in effect at the last setYearMonth, while onDraw recomputes
     * positions from the current value.
     */
    var startDayOfWeek = Calendar.SUNDAY
        set(value) {
            field = value
            requestLayout()
        }
    /**
     * When null, drawing falls back to the default drawer created from the current options.
     */
    var dayOfWeekDrawer: DayOfWeekDrawer? = null
    private lateinit var defaultDayOfWeekDrawer: DayOfWeekDrawer
    var dayStates: List<DayState> = emptyList()
        private set
    var dayDrawer: LabelRenderer? = null

    private lateinit var defaultDayDrawer: LabelRenderer
    var monthNameDrawer: MonthNameDrawer? = null
    private lateinit var defaultMonthNameDrawer: MonthNameDrawer
    private lateinit var _options: MonthOptions
    var options: MonthOptions
        get() = _options
        set(value) {
            // Assigning options replaces all three default drawers, so they always reflect the
            // latest options; init assigns it once, which initializes the lateinit defaults before
            // any draw.
            _options = value
            defaultDayOfWeekDrawer = DefaultDayOfWeekDrawer(value)
            defaultDayDrawer = DefaultDayDrawer(value)
            defaultMonthNameDrawer = DefaultMonthNameDrawer(value)
            requestLayout()
        }
    var onDateClickedListener: OnDateClickedListener? = null

    /**
     * Uses the default locale's weekday names, read only to measure the title inset in
     * drawMonthName.
     */
    private val dateFormatSymbols = DateFormatSymbols()
    /**
     * A single rectangle is reused for every cell in onDraw and overwritten before each drawer
     * call, so a drawer must not keep a reference to it.
     */
    private val cellRect = Rect()

    constructor(context: Context) : super(context) {
        init(context, null, R.attr.fenviNexMonthView, R.style.Widget_FenviNex_MonthView)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, R.attr.fenviNexMonthView, R.style.Widget_FenviNex_MonthView)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyle: Int) {
        isClickable = true
        // Disabling state saving means the framework does not save or restore this view's state.
        isSaveEnabled = false

        // Attributes resolve from the layout, then the theme attribute, then the default style,
        // and finally the inline fallbacks below.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MonthView, defStyleAttr, defStyle)

        year = typedArray.getInteger(R.styleable.MonthView_mvYear, 0)
        month = typedArray.getInteger(R.styleable.MonthView_mvMonth, 0)
        startDayOfWeek = typedArray.getInteger(R.styleable.MonthView_mvStartDayOfWeek, Calendar.SUNDAY)

        val monthNameTextColor =
            typedArray.getColor(R.styleable.MonthView_mvColorMonthNameText, ContextCompat.getColor(context, R.color.mv_normal_day))
        val dayOfWeekTextColor =
            typedArray.getColor(R.styleable.MonthView_mvColorDayOfWeekText, ContextCompat.getColor(context, R.color.mv_normal_day))
        val dayTextColor =
            typedArray.getColor(R.styleable.MonthView_mvColorDayText, ContextCompat.getColor(context, R.color.mv_normal_day))

        val monthNameTextSize = typedArray.getDimensionPixelSize(
            R.styleable.MonthView_mvTextSizeMonthName,
            resources.getDimensionPixelSize(R.dimen.mv_month_text_size)
        )
        val dayOfWeekTextSize = typedArray.getDimensionPixelSize(
            R.styleable.MonthView_mvTextSizeDayOfWeek,
            resources.getDimensionPixelSize(R.dimen.mv_day_of_week_text_size)
        )
        val dayTextSize = typedArray.getDimensionPixelSize(
            R.styleable.MonthView_mvTextSizeDay,
            resources.getDimensionPixelSize(R.dimen.mv_day_text_size)
        )
        val monthNameHeight = typedArray.getDimensionPixelSize(
            R.styleable.MonthView_mvMonthNameHeight,
            resources.getDimensionPixelSize(R.dimen.mv_month_height)
        )
        val dayOfWeekHeight = typedArray.getDimensionPixelSize(
            R.styleable.MonthView_mvDayOfWeekHeight,
            resources.getDimensionPixelSize(R.dimen.mv_day_of_week_height)
        )
        val dayHeight = typedArray.getDimensionPixelSize(
            R.styleable.MonthView_mvDayHeight,
            resources.getDimensionPixelSize(R.dimen.mv_day_height)
        )

        val monthNameTypeface = TypefaceLoader.loadTypeface(typedArray, context, R.styleable.MonthView_mvTypefaceMonthName)
        val dayOfWeekTypeface = TypefaceLoader.loadTypeface(typedArray, context, R.styleable.MonthView_mvTypefaceDayOfWeek)
        val dayTypeface = TypefaceLoader.loadTypeface(typedArray, context, R.styleable.MonthView_mvTypefaceDay)

        // A missing title format attribute falls back to the string resource, so titleDateFormat
        // is never null.
        val titleDateFormat = typedArray.getString(R.styleable.MonthView_mvTitleDateFormat)
            ?: context.getString(R.string.mv_date_format)
        val displayMonthName = typedArray.getBoolean(R.styleable.MonthView_mvDisplayMonthName, true)
        val displayDayOfWeek = typedArray.getBoolean(R.styleable.MonthView_mvDisplayDayOfWeek, true)
        val maxHeightEnabled = typedArray.getBoolean(R.styleable.MonthView_mvMaxHeight, false)

        options = MonthOptions(
            monthNameTextColor,
            dayOfWeekTextColor,
            dayTextColor,
            monthNameTextSize,
            dayOfWeekTextSize,
            dayTextSize,
            monthNameHeight,
            dayOfWeekHeight,
            dayHeight,
            monthNameTypeface,
            dayOfWeekTypeface,
            dayTypeface,
            titleDateFormat,
            displayMonthName,
            displayDayOfWeek,
            maxHeightEnabled
        )

        // The typed array is recycled only after every value and typeface has been read from it.
        typedArray.recycle()
    }

    /**
     * Override point for subclasses that need their own DayState type; by default it delegates to
     * DayState.create.
     */
    protected open fun createDayState(
        date: CalendarDate,
        dayType: DayType,
        isToday: Boolean,
        row: Int,
        column: Int,
        data: Any?
    ): DayState {
        return DayState.create(date, dayType, isToday, row, column, data)
    }

    /**
     * Builds one state per day of the month in order, so list index i holds day i + 1; data is
     * keyed by day of month, and a null map or missing key gives null data.
     */
    protected open fun buildDayStates(year: Int, month: Int, data: Map<Int, Any?>?): List<DayState> {
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based while this view's month is one-based, hence month - 1.
        calendar.set(year, month - 1, 1)
        val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val weekOffset = WeekUtils.getDayOffset(startDayOfWeek, firstDayOfWeek)
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        val today = Calendar.getInstance()
        val todayDate = CalendarDate(
            today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(
                Calendar.DAY_OF_MONTH
            )
        )

        val dayStates = ArrayList<DayState>(10)
        for (day in 1..daysInMonth) {
            val date = CalendarDate(year, month, day)
            // Days are numbered into the grid after weekOffset leading empty cells; for example,
            // offset 3 and day 5 give position 7, which is column 0 of row 1.
            val column = (weekOffset + day - 1) % 7
            dayStates.add(
                createDayState(
                    date,
                    WeekUtils.getDayType(startDayOfWeek, column),
                    todayDate == date,
                    (weekOffset + day - 1) / 7,
                    column,
                    data?.get(day)
                )
            )
        }
        return dayStates
    }

    /**
     * Draws the title inset on both sides by the same amount, based on the measured width of
     * today's short weekday name at the day-of-week text size.
     */
    private fun drawMonthName(canvas: Canvas) {
        val dayOfWeek = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
        val dayName =
            dateFormatSymbols.shortWeekdays[dayOfWeek].toUpperCase(Locale.getDefault())
        val paint = Paint()
        paint.textSize = options.dayOfWeekTextSize.toFloat()
        paint.color = options.dayOfWeekTextColor
        val dayNameBounds = Rect()
        paint.getTextBounds(dayName, 0, dayName.length, dayNameBounds)

        // Calc new width
        val cellWidth = (width - paddingLeft - paddingRight) / (1 + 7 + 6)
        // Example: content width 700 gives cellWidth 50; a name 20 pixels wide makes the inset 40,
        // so the rectangle spans x 40 to 660.
        val newWidth = paddingLeft + cellWidth - ((dayNameBounds.right - dayNameBounds.left) / 2)
        val rect = Rect(newWidth, paddingTop, width - newWidth, paddingTop + options.monthNameHeight)
        if (monthNameDrawer != null) {
            monthNameDrawer!!.draw(canvas, rect, year, month)
        } else {
            defaultMonthNameDrawer.draw(canvas, rect, year, month)
        }
    }

    /**
     * Uses the assigned drawer if present, otherwise the default built from options; subclasses
     * may override this method.
     */
    open fun drawDayOfWeek(canvas: Canvas, rect: Rect, dayOfWeek: Int) {
        if (dayOfWeekDrawer != null) {
            dayOfWeekDrawer!!.draw(canvas, rect, dayOfWeek)
        } else {
            defaultDayOfWeekDrawer.draw(canvas, rect, dayOfWeek)
        }
    }

    /**
     * Delegates to drawOverlay on the assigned renderer, or on the default one when none is set.
     */
    open fun drawDay(canvas: Canvas, rect: Rect, dayState: DayState) {
        if (dayDrawer != null) {
            dayDrawer!!.drawOverlay(canvas, rect, dayState)
        } else {
            defaultDayDrawer.drawOverlay(canvas, rect, dayState)
        }
    }

    /**
     * This is the only way to change year and month after construction; it rebuilds the day states
     * and requests a new measure.
     */
    fun setYearMonth(year: Int, month: Int, data: Map<Int, Any?>?) {
        this.year = year
        this.month = month
        dayStates = buildDayStates(year, month, data)
        requestLayout()
    }

    override fun onDraw(canvas: Canvas) {
        // Year or month zero means no month has been set, so nothing is drawn.
        if (year == 0 || month == 0) {
            // Not ready
            return
        }

        // Draw month name
        if (options.displayMonthName) {
            drawMonthName(canvas)
        }

        // Draw day of week
        if (options.displayDayOfWeek) {
            // Rounding up keeps the seven columns from falling short of the content width; for
            // example, 703 pixels gives cells 101 pixels wide.
            val cellWidth = ceil((width.toDouble() - paddingLeft - paddingRight) / 7).toInt()
            val calendar = Calendar.getInstance()
            for (day in 0..6) {
                calendar[Calendar.DAY_OF_WEEK] = (startDayOfWeek + day) % 7
                val left = paddingLeft + day * cellWidth
                // The header row sits directly under the title only when the title is shown.
                val top = paddingTop + if (options.displayMonthName) options.monthNameHeight else 0
                cellRect[left, top, left + cellWidth] = top + options.dayOfWeekHeight
                drawDayOfWeek(canvas, cellRect, calendar[Calendar.DAY_OF_WEEK])
            }
        }

        // Draw days
        val yStart = daySectionTop
        val cellWidth = ceil((width.toDouble() - paddingLeft - paddingRight) / 7).toInt()
        val calendar = Calendar.getInstance()
        calendar.set(year, month - 1, 1)

        val firstDayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        val weekOffset = WeekUtils.getDayOffset(startDayOfWeek, firstDayOfWeek)
        // Cell positions are recomputed from each state's day number instead of its stored row and
        // column.
        for (day in dayStates) {
            val column = (weekOffset + day.date.day - 1) % 7
            val row = (weekOffset + day.date.day - 1) / 7
            val left = paddingLeft + column * cellWidth
            val top = yStart + row * options.dayHeight
            cellRect[left, top, left + cellWidth] = top + options.dayHeight
            drawDay(canvas, cellRect, day)
        }
    }

    /**
     * Computes the y coordinate where the day grid begins: the top padding plus the heights of
     * whichever header rows are displayed.
     */
    private val daySectionTop: Int
        get() {
            var yStart = paddingTop
            if (options.displayMonthName) yStart += options.monthNameHeight
            if (options.displayDayOfWeek) yStart += options.dayOfWeekHeight
            return yStart
        }
    /**
     * Counts the week rows the month spans; for example, offset 5 and 31 days give ceil(36 / 7) =
     * 6.
     */
    private val weekCount: Int
        private get() {
            val calendar = Calendar.getInstance()
            calendar[year, month - 1] = 1
            val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            val firstDayOfWeek = calendar[Calendar.DAY_OF_WEEK]
            val weekOffset = WeekUtils.getDayOffset(startDayOfWeek, firstDayOfWeek)
            return ceil((weekOffset + daysInMonth) / 7.0).toInt()
        }

    /**
     * Width comes straight from the spec size whatever its mode. Height is computed here, and
     * until a month is set the superclass measurement stands.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (year == 0 || month == 0) {
            // Not ready
            return
        }

        val fixedWidth = MeasureSpec.getSize(widthMeasureSpec)
        var weekCount = this.weekCount
        if (options.maxHeight) {
            // With maxHeight every month reserves six rows, so views for different months keep the
            // same height.
            weekCount = 6
        }
        // Example: no padding, title 40, header 30, day height 50 and five weeks give 40 + 30 +
        // 250 = 320.
        val fixedHeight =
            daySectionTop + options.dayHeight * weekCount + paddingBottom
        setMeasuredDimension(fixedWidth, fixedHeight)
    }

    /**
     * Maps a touch point to a date by turning it into a row and column and then into an index in
     * dayStates; it returns null outside the horizontal content, with an empty list or when the
     * index falls outside the month.
     */
    private fun getDateAt(viewWidth: Int, x: Float, y: Float): CalendarDate? {
        // Make sure we're not in the horizontal padding.
        if (x >= paddingLeft && x <= viewWidth - paddingRight) {
            val textTop = daySectionTop

            // Get the selected column/row, removing padding.
            val contentWidth = viewWidth - paddingLeft - paddingRight
            val normalizedX = x - paddingLeft
            // Integer division by dayHeight gives the zero-based week row measured from the top of
            // the day grid.
            val row = (y - textTop).toInt() / options.dayHeight

            // Find out which day was selected.
            val firstDayOfMonth = dayStates.firstOrNull() ?: return null
            val firstDayColumn = firstDayOfMonth.dayOfWeek
            // Example: content width 700 and x offset 250 give column 2; the first day's dayOfWeek
            // is subtracted and seven is added per row to get the list index.
            val column = (normalizedX * 7 / contentWidth).toInt() - firstDayColumn + row * 7

            // Make sure column is valid.
            if (column >= 0 && column < dayStates.size) {
                return dayStates[column].date
            }
        }
        return null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the release of a touch selects a date; down and move events are consumed without
        // any action.
        if (event.action == MotionEvent.ACTION_UP) {
            val date = getDateAt(width, event.x, event.y)
            if (date != null) {
                onDateClickedListener?.onDateClicked(date)
            }
        }
        // Returning true for every event keeps the gesture delivered to this view, so the final
        // ACTION_UP arrives here.
        return true
    }
}
