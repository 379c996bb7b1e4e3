/*
 * Shows a scrolling list of calendar months by configuring a RecyclerView with a
 * CalendarViewAdapter and a nested LinearLayoutManager subclass. The view keeps no calendar state
 * of its own: the date range, the first day of week, the style and the drawers all live on the
 * adapter, and the properties here read and write them there. On construction, styled attributes
 * are parsed into a RangeSelection and a CalendarStyle, then the adapter is built, then the layout
 * manager. The scroll listener and every layout pass both report the visible item range, which
 * decides when onTodayVisibleListener fires. Setting the layout manager jumps to today, held
 * within the start and end dates.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.managerapp.R
import app.calendar.listener.ToggleListener
import app.calendar.model.CalendarDate
import app.text.typeface.TypefaceLoader
import app.text.label.DayOfWeekDrawer
import app.text.label.LabelRenderer
import app.text.label.MonthNameDrawer
import app.text.label.MonthView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Widget for display all information of the calendar month in a single view.
 *
 *
 *
 * It is higher level abstraction for the [RecyclerView]
 * for reducing complexity of [androidx.recyclerview.widget.LinearLayoutManager]
 * and [androidx.recyclerview.widget.RecyclerView.Adapter] configuration.
 *
 *
 *
 * CalendarView pre-configured with 2 custom classes:
 * - [LayoutManager]
 * - [CalendarViewAdapter]
 *
 *
 *
 *
 * ****** Atributes: ********
 * - app:cvStartDate - start date of calendar.
 * - app:cvEndDate - end date of calendar.
 * - app:cvStartDayOfWeek - first day of week for calendar.
 * - app:cvColorMonthNameText - month name text color.
 * - app:cvColorDayOfWeekText - text color of week days name.
 * - app:cvColorDayText - normal day (from Monday to Friday) text color.
 * - app:cvColorSundayText - Sunday text color.
 * - app:cvColorSaturdayText - Saturday text color.
 * - app:cvColorTodayText - today text color.
 * - app:cvTodaySelected - if *true*: today are selected date.
 * - app:cvColorDisabledDayText - disabled/skipped day text color.
 * - app:cvTextSizeMonthName - month name text size.
 * - app:cvTextSizeDayOfWeek - week day text size.
 * - app:cvTextSizeDay - day text size.
 * - app:cvTypefaceMonthName - typeface enum for month name.
 * - app:cvTypefaceDayOfWeek - typeface enum for day of week.
 * - app:cvTypefaceDay - typeface enum for day.
 * - app:cvTitleDateFormat - month name date format.
 * - app:cvSelectedDayRadius - the radius selected day
 */
open class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs, 0) {


    //////////////
    // Constants
    //////////////

    private val today: CalendarDate = CalendarDate.from(Date(System.currentTimeMillis()))

    //////////////////////
    // Mutable fields
    //////////////////////

    private var todayVisible: Boolean = false
    /**
     * Cleared by the first run of scrollToInitPosition. setLayoutManager calls it with smoothly
     * set to true during construction, so this is already false before the view is attached, and
     * the call in onAttachedToWindow then returns false without scrolling.
     */
    private var initialScrollPending: Boolean = true

    /**
     * Calendar start date. Could be null.
     */
    open var startDate: CalendarDate?
        get() = calendarState.startDate
        set(startDate) {
            // copy rebuilds the whole RangeSelection with the other two fields unchanged;
            // assigning calendarState hands the new value to the adapter.
            calendarState = calendarState.copy(startDate, calendarState.endDate, calendarState.monthOffset)
        }

    /**
     * Calendar end date. Could be null.
     */
    open var endDate: CalendarDate?
        get() = calendarState.endDate
        set(endDate) {
            calendarState = calendarState.copy(calendarState.startDate, endDate, calendarState.monthOffset)
        }

    /**
     * First day of week for every calendar month.
     * SUNDAY is 1. SATURDAY is 7.
     */
    var startDayOfWeek: Int
        get() = calendarState.monthOffset
        set(startDayOfWeek) {
            // The day of week is stored in the monthOffset field of the state. Without the
            // attribute it starts as Calendar.SUNDAY, which is 1.
            calendarState = calendarState.copy(calendarState.startDate, calendarState.endDate, startDayOfWeek)
        }

    /**
     * Calendar visual customization options.
     */
    open var options: CalendarStyle
        get() = calendarAdapter.style
        set(options) {
            // Style is held only by the adapter, so the getter returns whatever the adapter
            // currently has.
            calendarAdapter.style = options
        }

    /**
     * Add custom label renderer to single calendar view
     */
    var monthNameDrawer: MonthNameDrawer
        get() = calendarAdapter.getMonthNameDrawer()
        set(drawer) {
            // The setter fills the adapter's custom slot, while the getter asks the adapter
            // through getMonthNameDrawer, so the value read back is whatever the adapter returns.
            calendarAdapter.customMonthNameDrawer = drawer
        }

    /**
     * Add custom label renderer to single calendar view
     */
    var dayOfWeekDrawer: DayOfWeekDrawer
        get() = calendarAdapter.getDayOfWeekDrawer()
        set(drawer) {
            calendarAdapter.customDayOfWeekDrawer = drawer
        }

    /**
     * Add custom label renderer to single calendar view
     */
    var dayDrawer: LabelRenderer
        get() = calendarAdapter.getDayDrawer()
        set(drawer) {
            calendarAdapter.customDayDrawer = drawer
        }

    /**
     * Add drawers with custom payload to calendar view
     */
    var dayPayloadRepository: CalendarDataSource?
        get() = calendarAdapter.dataSource
        set(dataSource) {
            // Payload source is passed straight to the adapter and may be null.
            calendarAdapter.dataSource = dataSource
        }

    //////////////
    // Listeners
    //////////////

    var onTodayVisibleListener: ToggleListener? = null

    /**
     * The backing field keeps the listener even when no adapter is set, so setAdapter can copy it
     * onto any adapter assigned later.
     */
    var onDateClickedListener: MonthView.OnDateClickedListener? = null
        set(value) {
            field = value
            // calendarAdapter throws while adapter is null, so the listener is only forwarded once
            // an adapter exists.
            if (adapter != null) {
                calendarAdapter.onDateClickedListener = value
            }
        }

    //////////////
    // Init
    //////////////

    init {
        // The attribute and style resources act as the default style for both attribute readers
        // below.
        init(
            context,
            attrs,
            R.attr.fenviNexCalendarView,
            R.style.Widget_FenviNex_CalendarView
        )
    }

    private fun init(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
    ) {
        // The adapter has to be assigned before the layout manager. setLayoutManager runs
        // scrollToInitPosition, which reads startDate through calendarAdapter and would throw if
        // no adapter were set. The assignment goes through the overridden setAdapter.
        adapter = createAdapter(
            context,
            createCalendarState(attrs, defStyleAttr, defStyleRes),
            createOptions(attrs, defStyleAttr, defStyleRes)
        )
        // Goes through the overridden setLayoutManager, which attaches the visible-range callback
        // and performs the initial scroll.
        layoutManager = LayoutManager(context)
        // Scrolling reports the visible range from here. Layout passes with no scroll report it
        // through the layout manager's visibleChildrenListener, and both reach the same method.
        addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = calendarLayoutManager
                onVisibleChildrenChanged(
                    layoutManager.findFirstVisibleItemPosition(),
                    layoutManager.findLastVisibleItemPosition()
                )
            }
        })
    }

    /**
     * Has no storage of its own; it stands for the adapter's rangeSelection, so any change made
     * through the adapter is seen here too.
     */
    private var calendarState: RangeSelection
        get() = calendarAdapter.rangeSelection
        set(calendarState) {
            calendarAdapter.rangeSelection = calendarState
        }

    /**
     * The listener fires only when today's visibility changes. todayVisible starts false, so a
     * first report where today is hidden fires nothing. For example, if today is at position 5 and
     * positions 3 to 6 are visible, the listener gets true; scrolling to 7..9 then sends false.
     */
    private fun onVisibleChildrenChanged(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        val todayPosition = calendarAdapter.indexOf(today)
        // A null index means today has no position in the adapter, so the stored flag and the
        // listener are both left alone.
        if (todayPosition != null) {
            val isVisible = todayPosition in firstVisiblePosition..lastVisiblePosition

            if (todayVisible != isVisible) {
                todayVisible = isVisible
                onTodayVisibleListener?.onToggled(todayVisible)
            }
        }
    }

    /**
     * Throws when no adapter is set or the adapter has another type; the overridden setAdapter
     * stops the second case.
     */
    open val calendarAdapter: CalendarViewAdapter
        get() = when (val adapter = adapter) {
            is CalendarViewAdapter -> adapter
            else -> throw IllegalArgumentException("adapter should be not null and instance of CalendarViewAdapter")
        }

    open val calendarLayoutManager: LayoutManager
        get() = when (val layoutManager = layoutManager) {
            is LayoutManager -> layoutManager
            else -> throw IllegalArgumentException("layoutManager should be not null and instance of CalendarView.LayoutManager")
        }

    /**
     * A null or empty string, and any text that fails to parse, yields null. A failure only prints
     * its stack trace, so a bad attribute value leaves that bound open instead of crashing.
     */
    private fun parseDate(dateString: String?): CalendarDate? {
        var startDate: CalendarDate? = null
        if (dateString != null && dateString.isNotEmpty()) {
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val parsingDate: Date = sdf.parse(dateString)
                val calendar = Calendar.getInstance()
                calendar.time = parsingDate
                // Calendar.MONTH counts from 0, so the 1 is added to get a month from 1 to 12;
                // March is 2 in Calendar and becomes 3.
                startDate = CalendarDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DATE])
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return startDate
    }

    //////////////
    // Public
    //////////////

    /**
     * You can scroll to specified date
     *
     * @param date  CalendarDate to scroll
     * @param smoothly  should scroll smoothly or not
     * @return `true` if scroll was performed, `false` otherwise
     */
    fun scrollToDate(date: CalendarDate, smoothly: Boolean = false): Boolean {
        // A null index means the date has no month position in the adapter; nothing scrolls and
        // false is returned.
        val monthPosition = calendarAdapter.indexOf(date)
        if (monthPosition != null) {
            if (smoothly) {
                // Goes to LayoutManager.smoothScrollToPosition, which uses its faster custom
                // scroller.
                smoothScrollToPosition(monthPosition)
            } else {
                // An offset of 0 puts the month's start edge at the start edge of the list.
                calendarLayoutManager.scrollToPositionWithOffset(monthPosition, 0)
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Scrolls to today, kept within the start and end date.
     * Runs only on the first call unless [smoothly] is `true`.
     */
    protected open fun scrollToInitPosition(smoothly: Boolean = false): Boolean {
        // smoothly only skips the once-only check: scrollToDate is still called with its default,
        // so the scroll itself is always immediate.
        if (initialScrollPending || smoothly) {
            initialScrollPending = false
            // Today is read again at call time instead of using the today field, which was fixed
            // when the view was built.
            val calendarNow = Calendar.getInstance()
            var calendarDate = CalendarDate.from(calendarNow.time)
            val startDate: CalendarDate? = startDate
            val endDate: CalendarDate? = endDate
            // Clamps to the range. If today is before startDate, the list goes to startDate; if it
            // is after endDate, it goes to endDate. With no bounds set, it goes to today.
            calendarDate = when {
                startDate != null && calendarDate.date.before(startDate.date) -> startDate
                endDate != null && calendarDate.date.after(endDate.date) -> endDate
                else -> calendarDate
            }
            return scrollToDate(calendarDate)
        }
        return false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs the once-only initial scroll.
        scrollToInitPosition()
    }

    /**
     * Rejects null and any other adapter type. The pending click listener is copied across before
     * the adapter is installed.
     */
    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        if (adapter is CalendarViewAdapter) {
            adapter.onDateClickedListener = onDateClickedListener
            super.setAdapter(adapter)
        } else {
            throw IllegalArgumentException("adapter should be CalendarViewAdapter")
        }

    }

    override fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        if (layoutManager is LayoutManager) {
            // Layout passes report the visible range into the same method as the scroll listener.
            layoutManager.visibleChildrenListener = { firstVisibleItemPosition, lastVisibleItemPosition ->
                onVisibleChildrenChanged(firstVisibleItemPosition, lastVisibleItemPosition)
            }
            super.setLayoutManager(layoutManager)
            // Forces the initial scroll, whatever initialScrollPending says.
            scrollToInitPosition(smoothly = true)
        } else {
            throw IllegalArgumentException("layoutManager should be instance of CalendarView.LayoutManager")
        }

    }

    /**
     * Custom [LinearLayoutManager] designed
     * to display and speed management of the scrolling of several calendar months
     */
    class LayoutManager(
        context: Context,
        orientation: Int = LinearLayoutManager.VERTICAL,
        reverseLayout: Boolean = false,
        private val scrollSpeed: Float = 10f
    ) : LinearLayoutManager(context, orientation, reverseLayout) {

        /**
         * One scroller is shared by all smooth scrolls, and its target is reset on each call.
         */
        private val smoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(context) {

                // Returns milliseconds per pixel. With the default scrollSpeed of 10 and a
                // densityDpi of 480, that is about 0.021 ms per pixel, so 1000 pixels take roughly
                // 21 ms. A smaller scrollSpeed scrolls faster.
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    return scrollSpeed / displayMetrics.densityDpi
                }
            }

        /**
         * Set by CalendarView.setLayoutManager. It stays null when the manager is used elsewhere,
         * and then layout reports are dropped.
         */
        var visibleChildrenListener: ((firstVisibleItemPosition: Int, lastVisibleItemPosition: Int) -> Unit)? = null

        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
            smoothScroller.setTargetPosition(position)
            startSmoothScroll(smoothScroller)
        }

        /**
         * The range is read after super lays out the children, so the first and last positions
         * match the new layout.
         */
        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
            super.onLayoutChildren(recycler, state)
            visibleChildrenListener?.invoke(findFirstVisibleItemPosition(), findLastVisibleItemPosition())
        }
    }

    /**
     * Hook for subclasses. It runs during construction, before any subclass fields have been
     * initialised.
     */
    protected open fun createAdapter(
        context: Context,
        rangeSelection: RangeSelection,
        options: CalendarStyle
    ): CalendarViewAdapter {
        return CalendarViewAdapter(context, rangeSelection, options)
    }

    /**
     * Each value comes from the attributes, then the default style, then a resource fallback. The
     * TypedArray is recycled at the end of this method, so every read, including the typefaces,
     * has to come before that.
     */
    protected open fun createOptions(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): CalendarStyle {
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.CalendarView,
            defStyleAttr, defStyleRes
        )

        // The month name, day-of-week and day colours all fall back to the same cv_normal_day
        // colour.
        val monthNameTextColor = ta.getColor(
            R.styleable.CalendarView_cvColorMonthNameText,
            ContextCompat.getColor(context, R.color.cv_normal_day)
        )

        val dayOfWeekTextColor = ta.getColor(
            R.styleable.CalendarView_cvColorDayOfWeekText,
            ContextCompat.getColor(context, R.color.cv_normal_day)
        )

        val dayTextColor = ta.getColor(
            R.styleable.CalendarView_cvColorDayText,
            ContextCompat.getColor(context, R.color.cv_normal_day)
        )

        val sundayTextColor = ta.getColor(
            R.styleable.CalendarView_cvColorSundayText,
            ContextCompat.getColor(context, R.color.cv_sunday)
        )

        val saturdayTextColor = ta.getColor(
            R.styleable.CalendarView_cvColorSaturdayText,
            ContextCompat.getColor(context, R.color.cv_saturday)
        )

        val todayTextColor = ta.getColor(
            R.styleable.CalendarView_cvColorTodayText,
            ContextCompat.getColor(context, R.color.cv_today)
        )

        // Defaults to true when the attribute is missing.
        val todaySelected = ta.getBoolean(
            R.styleable.CalendarView_cvTodaySelected, true
        )

        val disabledDayTextColor = ta.getColor(
            R.styleable.CalendarView_cvColorDisabledDayText,
            ContextCompat.getColor(context, R.color.cv_disable_day)
        )

        // Read here, though it is missing from the class's attribute list; it defaults to true.
        val weekendTextColorEnabled = ta.getBoolean(
            R.styleable.CalendarView_cvWeekendTextColorEnabled,
            true
        )

        val monthTextSize = ta.getDimensionPixelSize(
            R.styleable.CalendarView_cvTextSizeMonthName,
            resources.getDimensionPixelSize(R.dimen.cv_month_text_size)
        )

        val dayOfWeekTextSize = ta.getDimensionPixelSize(
            R.styleable.CalendarView_cvTextSizeDayOfWeek,
            resources.getDimensionPixelSize(R.dimen.cv_day_of_week_text_size)
        )

        val dayTextSize = ta.getDimensionPixelSize(
            R.styleable.CalendarView_cvTextSizeDay,
            resources.getDimensionPixelSize(R.dimen.cv_day_text_size)
        )

        val monthHeight = ta.getDimensionPixelSize(
            R.styleable.CalendarView_cvMonthNameHeight,
            resources.getDimensionPixelSize(R.dimen.cv_month_height)
        )

        val dayOfWeekHeight = ta.getDimensionPixelSize(
            R.styleable.CalendarView_cvDayOfWeekHeight,
            resources.getDimensionPixelSize(R.dimen.cv_day_of_week_height)
        )

        val dayHeight = ta.getDimensionPixelSize(
            R.styleable.CalendarView_cvDayHeight,
            resources.getDimensionPixelSize(R.dimen.cv_day_height)
        )

        // TypefaceLoader reads from the same TypedArray, so these calls must stay before recycle.
        val monthTypeface = TypefaceLoader.loadTypeface(
            ta, context, R.styleable.CalendarView_cvTypefaceMonthName
        )

        val dayOfWeekTypeface = TypefaceLoader.loadTypeface(
            ta, context, R.styleable.CalendarView_cvTypefaceDayOfWeek
        )

        val dayTypeface = TypefaceLoader.loadTypeface(
            ta, context, R.styleable.CalendarView_cvTypefaceDay
        )

        val monthViewPaddingLeft = ta.getDimensionPixelSize(
            R.styleable.CalendarView_cvMonthPaddingLeft,
            resources.getDimensionPixelSize(R.dimen.mv_padding_side)
        )

        val monthViewPaddingTop = ta.getDimensionPixelSize(
            R.styleable.CalendarView_cvMonthPaddingTop,
            resources.getDimensionPixelSize(R.dimen.mv_padding_top)
        )

        val monthViewPaddingRight = ta.getDimensionPixelSize(
            R.styleable.CalendarView_cvMonthPaddingRight,
            resources.getDimensionPixelSize(R.dimen.mv_padding_side)
        )

        val monthViewPaddingBottom = ta.getDimensionPixelSize(
            R.styleable.CalendarView_cvMonthPaddingBottom,
            resources.getDimensionPixelSize(R.dimen.mv_padding_bottom)
        )

        // A missing format falls back to the cv_date_format string resource.
        val titleDateFormat: String = ta.getString(R.styleable.CalendarView_cvTitleDateFormat)
            ?: context.getString(R.string.cv_date_format)

        val displayMonthName: Boolean = ta.getBoolean(R.styleable.CalendarView_cvDisplayMonthName, true)
        val displayDayOfWeek: Boolean = ta.getBoolean(R.styleable.CalendarView_cvDisplayDayOfWeek, true)

        val selectedDayRadius: Int = ta.getDimensionPixelSize(
            R.styleable.CalendarView_cvSelectedDayRadius,
            resources.getDimensionPixelSize(R.dimen.cv_selected_day_radius)
        )

        // Releases the TypedArray; nothing can read from ta after this line.
        ta.recycle()

        // The arguments are passed by position, so their order must match the parameter order of
        // CalendarStyle.create.
        return CalendarStyle.create(
            titleDateFormat,
            monthNameTextColor,
            dayOfWeekTextColor,
            dayTextColor,
            sundayTextColor,
            saturdayTextColor,
            todayTextColor,
            todaySelected,
            disabledDayTextColor,
            weekendTextColorEnabled,
            monthTextSize,
            dayOfWeekTextSize,
            dayTextSize,
            monthHeight,
            dayOfWeekHeight,
            dayHeight,
            monthTypeface,
            dayOfWeekTypeface,
            dayTypeface,
            displayMonthName,
            displayDayOfWeek,
            monthViewPaddingLeft,
            monthViewPaddingTop,
            monthViewPaddingRight,
            monthViewPaddingBottom,
            selectedDayRadius
        )
    }

    /**
     * Reads the range attributes with the same style defaults as createOptions and builds the
     * initial RangeSelection for the adapter.
     */
    protected open fun createCalendarState(
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ): RangeSelection {
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.CalendarView,
            defStyleAttr,
            defStyleRes
        )

        // Dates must be written as yyyy-MM-dd; a missing or unparsable value leaves that end of
        // the range null.
        val startDate = parseDate(ta.getString(R.styleable.CalendarView_cvStartDate))

        val endDate = parseDate(ta.getString(R.styleable.CalendarView_cvEndDate))

        // Without the attribute, weeks start on Calendar.SUNDAY.
        val startDayOfWeek = ta.getInteger(R.styleable.CalendarView_cvStartDayOfWeek, Calendar.SUNDAY)

        ta.recycle()

        // Builds the state through the FACTORY on RangeSelection; the result becomes the adapter's
        // rangeSelection.
        return RangeSelection.FACTORY.create(startDate, endDate, startDayOfWeek)
    }

}
