package net.fenvinex.android.component.calendar.view.calendar

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar.model.CalendarDate
import app.text.label.DayOfWeekDrawer
import app.text.label.LabelRenderer
import app.text.label.MonthNameDrawer
import app.text.label.MonthView

/**
 * Calendar Adapter class.
 *
 * Works like adapter for recycler view,
 * providing drawing [CalendarViewHolder]s for [CalendarView]
 *
 * Every styles that providing for drawing views are defined here.
 *
 * Day-of-Week decorator, [customDayOfWeekDrawer] is the decorator for
 *      the row of day-of-week labels.
 * Day decorator, [customDayDrawer] is the decorator for the cell draws date.
 * Month decorator, [customMonthNameDrawer] is the decorator for cell draws month-name.
 *
 * When a custom drawer is not set, a default one created from [style] is used.
 *
 * @see CalendarAdapter
 * @see CalendarViewHolder
 * @see CalendarView
 */
open class CalendarViewAdapter(private val context: Context,
                               rangeSelection: RangeSelection,
                               style: CalendarStyle)
    : CalendarAdapter(), MonthView.OnDateClickedListener {

    /**
     * Custom Day-Of-Week label drawer.
     *
     * Changing this causes re-drawing of calendar view.
     */
    open var customDayOfWeekDrawer: DayOfWeekDrawer? = null
        set(value) {
            // Holders are rebound so they pick up the new drawer. Setting null falls back to the
            // default drawer.
            field = value
            notifyDataSetChanged()
        }

    /**
     * Created on first use by getDayOfWeekDrawer, or eagerly when style is reassigned.
     */
    private lateinit var defaultDayOfWeekDrawer: DayOfWeekDrawer

    /**
     * Day decorator.
     *
     * Changing this property causes re-drawing of calendar view.
     */
    open var customDayDrawer: LabelRenderer? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private lateinit var defaultDayDrawer: LabelRenderer

    open var customMonthNameDrawer: MonthNameDrawer? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private lateinit var defaultMonthNameDrawer: MonthNameDrawer

    var onDateClickedListener: MonthView.OnDateClickedListener? = null

    /**
     * Datasource for providing day states to views.
     *
     * Changing [CalendarDataSource] causes re-drawing of [CalendarViewHolder]s.
     */
    var dataSource: CalendarDataSource? = null
        set(value) {
            // The old source must get its null listener before the field is reassigned, because
            // afterwards it can no longer be reached.
            field?.addOnChangedListener(null)
            field = value
            value?.addOnChangedListener { notifyDataSetChanged() }
            // Refreshes at once, so months show the new states even if the new source never
            // reports a change.
            notifyDataSetChanged()
        }

    /** Recycler view that this adapter works for. */
    var recyclerView: RecyclerView? = null
        private set

    /**
     * Style defines custom look of calendar.
     *
     * Changing this causes re-creation of drawers and re-attaching to [RecyclerView].
     */
    open var style: CalendarStyle = style
        set(value) {
            // Default drawers are rebuilt here, but custom drawers are left as they are.
            // MonthOptions and padding are only applied when a holder is created. Re-setting the
            // adapter discards the existing holders, which a plain notifyDataSetChanged would
            // keep.
            field = value
            defaultDayOfWeekDrawer = createDayOfWeekDrawer(value)
            defaultDayDrawer = createDayDrawer(value)
            defaultMonthNameDrawer = createMonthNameDrawer(value)
            // When the adapter is not attached, nothing is rebuilt; the next onCreateViewHolder
            // reads the new style anyway.
            recyclerView?.adapter = this
        }


    /**
     * Calendar configuration for view.
     *
     * Changing this causes re-drawing of calendar.
     */
    open var rangeSelection: RangeSelection = rangeSelection
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Both bounds come from rangeSelection and may be null.
     */
    override fun getEndMonth(): CalendarDate? = rangeSelection.endDate

    override fun getStartMonth(): CalendarDate? = rangeSelection.startDate

    // Custom drawers win; otherwise the default drawer is created once and reused.
    open fun getDayDrawer(): LabelRenderer =
        customDayDrawer ?: run {
            // The default is built from the current style at the first call and then reused on
            // every bind.
            if (!::defaultDayDrawer.isInitialized) {
                defaultDayDrawer = createDayDrawer(style)
            }
            defaultDayDrawer
        }

    open fun getDayOfWeekDrawer(): DayOfWeekDrawer =
        customDayOfWeekDrawer ?: run {
            if (!::defaultDayOfWeekDrawer.isInitialized) {
                defaultDayOfWeekDrawer = createDayOfWeekDrawer(style)
            }
            defaultDayOfWeekDrawer
        }

    open fun getMonthNameDrawer(): MonthNameDrawer =
        customMonthNameDrawer ?: run {
            if (!::defaultMonthNameDrawer.isInitialized) {
                defaultMonthNameDrawer = createMonthNameDrawer(style)
            }
            defaultMonthNameDrawer
        }

    /**
     * Function that triggers drawing [CalendarViewHolder] with the drawers and
     * the day states of the month.
     */
    override fun bindMonth(holder: RecyclerView.ViewHolder, year: Int, month: Int) {
        // Without a data source, null is passed and the month is bound with no day states.
        bindMonthItems(
            holder, year, month,
            dataSource?.getMonthItems(year, month)
        )
    }

    /**
     * Binds a month with [CalendarViewHolder].
     *
     * @param holder [CalendarViewHolder] for calendar view.
     * @param year year of the month.
     * @param month month to bind.
     * @param dayStates day states in [Map] form.
     */
    protected open fun bindMonthItems(
        holder: RecyclerView.ViewHolder,
        year: Int,
        month: Int,
        dayStates: Map<Int, Any>?
    ) {
        // Holders of other types are skipped, so a subclass that creates its own holders must bind
        // them itself.
        if(holder is CalendarViewHolder) {
            holder.bind(
                year, month,
                rangeSelection, getMonthNameDrawer(),
                getDayOfWeekDrawer(), getDayDrawer(),
                dayStates
            )
        }
    }

    open fun createDayDrawer(style: CalendarStyle): LabelRenderer =
        DayDecorator(context, style)

    open fun createDayOfWeekDrawer(style: CalendarStyle): DayOfWeekDrawer =
        WeekHeaderDecorator(style)

    open fun createMonthNameDrawer(style: CalendarStyle): MonthNameDrawer =
        MonthTitleDecorator(style)

    //region MonthView Click
    /**
     * Forwards [MonthView.OnDateClickedListener] of view holders to this adapter.
     */
    override fun onDateClicked(date: CalendarDate) {
        onDateClickedListener?.onDateClicked(date)
    }
    //endregion


    //region Lifecycle methods
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so that onCreateViewHolder can read the orientation and the style setter can
        // re-attach.
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With no RecyclerView, or a layout manager of another type, the horizontal flag is false.
        val layoutManager = recyclerView?.layoutManager as? CalendarView.LayoutManager
        // The adapter itself is the click listener, so holder clicks reach onDateClickedListener
        // through onDateClicked.
        return CalendarViewHolder.create(
            context, rangeSelection, style,
            layoutManager?.orientation == RecyclerView.HORIZONTAL, this, createMonthView()
        )
    }

    /** The view of one month. */
    protected open fun createMonthView(): MonthView = MonthView(context)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // The reference is cleared first, so that a later style change does not re-attach to a
        // view this adapter has left.
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }
    //endregion
}
