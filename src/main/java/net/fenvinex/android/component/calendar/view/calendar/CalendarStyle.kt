/*
 * Defines the calendar's appearance as a read-only set of getters: text colours, sizes, row
 * heights, typefaces, display flags, padding and a selected-day radius. The FACTORY companion's
 * create is the only way to build an instance here, since the implementing class is private. The
 * implementation stores each argument in a val and returns it unchanged, with no checks.
 * CalendarViewHolder.create later copies most of these values into MonthOptions and the view's
 * padding when a month view is made.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.graphics.Typeface

/**
 * Calendar Style definition.
 *
 * Defines style of calendar for the view.
 */
interface CalendarStyle {

    /**
     * Passed unchanged into MonthOptions as the title format, next to the display flags; this
     * interface does not parse or check it.
     */
    fun titleDateFormat(): String

    fun monthNameTextSize(): Int

    fun monthNameHeight(): Int

    /**
     * May be null, and null is handed on to MonthOptions as it is; the same holds for the other
     * two typeface getters.
     */
    fun monthNameTypeface(): Typeface?

    fun monthNameTextColor(): Int

    fun saturdayTextColor(): Int

    fun dayOfWeekTextSize(): Int

    fun dayOfWeekHeight(): Int

    fun dayOfWeekTypeface(): Typeface?

    fun dayOfWeekTextColor(): Int

    fun selectedDayRadius(): Int

    fun dayTextSize(): Int

    fun dayHeight(): Int

    fun dayTypeface(): Typeface?

    fun dayTextColor(): Int

    fun todayTextColor(): Int

    fun disabledDayTextColor(): Int

    fun sundayTextColor(): Int

    /**
     * A flag next to the Saturday and Sunday colours; CalendarViewHolder.create reads none of the
     * three.
     */
    fun weekendTextColorEnabled(): Boolean

    fun todaySelected(): Boolean

    fun displayDayOfWeek(): Boolean

    fun displayMonthName(): Boolean

    /**
     * The four padding getters are applied together by CalendarViewHolder.create through
     * setPadding, in left, top, right, bottom order.
     */
    fun paddingLeft(): Int

    fun paddingRight(): Int

    fun paddingTop(): Int

    fun paddingBottom(): Int

    /**
     * The companion is named, so callers can write CalendarStyle.create or
     * CalendarStyle.FACTORY.create.
     */
    companion object FACTORY {
        /**
         * The parameters come in a different order from the getters: colours and flags, then
         * sizes, heights, typefaces, display flags, padding (left, top, right, bottom) and finally
         * the radius. Many of them share type Int, so swapped arguments still compile; named
         * arguments avoid that.
         */
        fun create(
            titleDateFormat: String,
            monthNameTextColor: Int,
            dayOfWeekTextColor: Int,
            dayTextColor: Int,
            sundayTextColor: Int,
            saturdayTextColor: Int,
            todayTextColor: Int,
            todaySelected: Boolean,
            disabledDayTextColor: Int,
            weekendTextColorEnabled: Boolean,
            monthNameTextSize: Int,
            dayOfWeekTextSize: Int,
            dayTextSize: Int,
            monthNameHeight: Int,
            dayOfWeekHeight: Int,
            dayHeight: Int,
            monthNameTypeface: Typeface?,
            dayOfWeekTypeface: Typeface?,
            dayTypeface: Typeface?,
            displayMonthName: Boolean,
            displayDayOfWeek: Boolean,
            paddingLeft: Int,
            paddingTop: Int,
            paddingRight: Int,
            paddingBottom: Int,
            selectedDayRadius: Int
        ): CalendarStyle = CalendarStyleImpl(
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
            monthNameTextSize,
            dayOfWeekTextSize,
            dayTextSize,
            monthNameHeight,
            dayOfWeekHeight,
            dayHeight,
            monthNameTypeface,
            dayOfWeekTypeface,
            dayTypeface,
            displayMonthName,
            displayDayOfWeek,
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom,
            selectedDayRadius
        )
    }

    /**
     * Private, so outside code gets instances only from create. All values are vals fixed at
     * construction, which means a style never changes after it is built.
     */
    private class CalendarStyleImpl(
        private val titleDateFormat: String,
        private val monthNameTextColor: Int,
        private val dayOfWeekTextColor: Int,
        private val dayTextColor: Int,
        private val sundayTextColor: Int,
        private val saturdayTextColor: Int,
        private val todayTextColor: Int,
        private val todaySelected: Boolean,
        private val disabledDayTextColor: Int,
        private val weekendTextColorEnabled: Boolean,
        private val monthNameTextSize: Int,
        private val dayOfWeekTextSize: Int,
        private val dayTextSize: Int,
        private val monthNameHeight: Int,
        private val dayOfWeekHeight: Int,
        private val dayHeight: Int,
        private val monthNameTypeface: Typeface?,
        private val dayOfWeekTypeface: Typeface?,
        private val dayTypeface: Typeface?,
        private val displayMonthName: Boolean,
        private val displayDayOfWeek: Boolean,
        private val paddingLeft: Int,
        private val paddingTop: Int,
        private val paddingRight: Int,
        private val paddingBottom: Int,
        private val selectedDayRadius: Int = 0
    ) : CalendarStyle {

        /**
         * Each override below returns its constructor value directly, with no conversion or
         * fallback.
         */
        override fun titleDateFormat(): String =
            titleDateFormat

        override fun monthNameTextSize(): Int =
            monthNameTextSize

        override fun monthNameHeight(): Int =
            monthNameHeight

        override fun monthNameTypeface(): Typeface? =
            monthNameTypeface

        override fun monthNameTextColor(): Int =
            monthNameTextColor

        override fun saturdayTextColor(): Int =
            saturdayTextColor

        override fun dayOfWeekTextSize(): Int =
            dayOfWeekTextSize

        override fun dayOfWeekHeight(): Int =
            dayOfWeekHeight

        override fun dayOfWeekTypeface(): Typeface? =
            dayOfWeekTypeface

        override fun dayOfWeekTextColor(): Int =
            dayOfWeekTextColor

        override fun selectedDayRadius(): Int =
            selectedDayRadius

        override fun dayTextSize(): Int =
            dayTextSize

        override fun dayHeight(): Int =
            dayHeight

        override fun dayTypeface(): Typeface? =
            dayTypeface

        override fun dayTextColor(): Int =
            dayTextColor

        override fun todayTextColor(): Int =
            todayTextColor

        override fun disabledDayTextColor(): Int =
            disabledDayTextColor

        override fun sundayTextColor(): Int =
            sundayTextColor

        override fun weekendTextColorEnabled(): Boolean =
            weekendTextColorEnabled

        override fun todaySelected(): Boolean =
            todaySelected

        override fun displayMonthName(): Boolean =
            displayMonthName

        override fun displayDayOfWeek(): Boolean =
            displayDayOfWeek

        /**
         * The interface lists padding as left, right, top, bottom, but storage uses left, top,
         * right, bottom; each getter is matched by name, so the order has no effect here.
         */
        override fun paddingLeft(): Int =
            paddingLeft

        override fun paddingTop(): Int =
            paddingTop

        override fun paddingRight(): Int =
            paddingRight

        override fun paddingBottom(): Int =
            paddingBottom

    }

}
