/*
 * Holds one MonthView as a RecyclerView item. create configures the view one time, setting its
 * start day, MonthOptions from the style, click listener, layout params and padding. bind then
 * runs for each position it is given and replaces the drawers and month data. Style values are
 * applied only in create, so bind does not pick up style changes on a holder that already exists.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.text.label.DayOfWeekDrawer
import app.text.label.LabelRenderer
import app.text.label.MonthNameDrawer
import app.text.label.MonthOptions
import app.text.label.MonthView

/**
 * ViewHolder class of calendar.
 *
 * Keeps [MonthView], associated view of item.
 *
 * @see CalendarViewAdapter
 */
class CalendarViewHolder(
    private val monthView: MonthView
) : RecyclerView.ViewHolder(monthView) {

    /**
     * Binds drawers and day-states to view.
     */
    internal fun bind(year: Int,
                      month: Int,
                      rangeSelection: RangeSelection,
                      monthNameDrawer: MonthNameDrawer,
                      dayOfWeekDrawer: DayOfWeekDrawer,
                      dayDrawer: LabelRenderer,
                      dayStates: Map<Int, Any>?) {
        // The drawers and start day are assigned before setYearMonth, so they are in place when
        // the new month and its day states arrive.
        monthView.monthNameDrawer = monthNameDrawer
        monthView.dayOfWeekDrawer = dayOfWeekDrawer
        monthView.dayDrawer = dayDrawer
        // Set again here, because the adapter's rangeSelection setter only notifies and does not
        // recreate holders, so the offset may have changed since create.
        monthView.startDayOfWeek = rangeSelection.monthOffset
        monthView.setYearMonth(year, month, dayStates)
    }

    companion object {
        /**
         * Factory method for calendar view holder.
         */
        fun create(context: Context,
                   rangeSelection: RangeSelection,
                   style: CalendarStyle,
                   isFirstItemVisible: Boolean,
                   onDateClickedListener: MonthView.OnDateClickedListener,
                   monthView: MonthView = MonthView(context)
        ): CalendarViewHolder {
            monthView.startDayOfWeek = rangeSelection.monthOffset
            // The adapter passes isFirstItemVisible as true only when its
            // CalendarView.LayoutManager is horizontal.
            monthView.options = (
                MonthOptions(
                    style.monthNameTextColor(),
                    style.dayOfWeekTextColor(),
                    style.dayTextColor(),
                    style.monthNameTextSize(),
                    style.dayOfWeekTextSize(),
                    style.dayTextSize(),
                    style.monthNameHeight(),
                    style.dayOfWeekHeight(),
                    style.dayHeight(),
                    style.monthNameTypeface(),
                    style.dayOfWeekTypeface(),
                    style.dayTypeface(),
                    style.titleDateFormat(),
                    style.displayMonthName(),
                    style.displayDayOfWeek(),
                    isFirstItemVisible
                )
            )
            monthView.onDateClickedListener = onDateClickedListener
            // Full width and height taken from content, so each month row is as tall as its own
            // content.
            monthView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            monthView.setPadding(
                style.paddingLeft(), style.paddingTop(), style.paddingRight(),
                style.paddingBottom()
            )
            return CalendarViewHolder(monthView)
        }
    }
}
