package net.fenvinex.android.component.calendar.view.calendar

import android.graphics.Typeface

/**
 * Extended calendar style.
 *
 * Extended from [CalendarStyle].
 *
 * Adds the start-month offset, the end-month offset and
 * whether selection of dates is enabled.
 */
interface SelectableCalendarOptions : CalendarStyle {

    fun isSelectionEnabled(): Boolean

    fun startMonthOffset(): Int

    fun endMonthOffset(): Int

    companion object FACTORY {
        fun create(
            style: CalendarStyle,
            startMonthOffset: Int,
            endMonthOffset: Int,
            isSelectionEnabled: Boolean
        ): SelectableCalendarOptions = ExtendedCalendarStyleImpl(
            style,
            startMonthOffset,
            endMonthOffset,
            isSelectionEnabled
        )
    }

    private class ExtendedCalendarStyleImpl
    constructor(
        private val style: CalendarStyle,
        private val startMonthOffset: Int = 0,
        private val endMonthOffset: Int = 0,
        private val isSelectionEnabled: Boolean = true
    ) : SelectableCalendarOptions, CalendarStyle by style {

        override fun isSelectionEnabled(): Boolean =
            isSelectionEnabled

        override fun startMonthOffset(): Int =
            startMonthOffset

        override fun endMonthOffset(): Int =
            endMonthOffset

    }

}
