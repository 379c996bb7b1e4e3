/*
 * Extends the calendar style with selected-day colours and a flag for the selection background.
 * Every base CalendarStyle getter is forwarded to a wrapped style, and only the three new values
 * are stored here.
 */
package net.fenvinex.android.component.calendar.view.calendar

import android.graphics.Typeface

/**
 * Extended calendar style.
 *
 * Extended from [CalendarStyle].
 *
 * Adds the background and text colours of selected days and
 * whether the selection is drawn.
 */
interface SelectableCalendarOptions : CalendarStyle {

    fun isSelectedDayBackgroundEnabled(): Boolean

    fun selectedDayBackgroundColor(): Int

    fun selectedDayTextColor(): Int

    companion object FACTORY {
        fun create(
            style: CalendarStyle,
            selectedDayBackgroundColor: Int,
            selectedDayTextColor: Int,
            isSelectedDayBackgroundEnabled: Boolean
        ): SelectableCalendarOptions = ExtendedCalendarStyleImpl(
            style,
            selectedDayBackgroundColor,
            selectedDayTextColor,
            isSelectedDayBackgroundEnabled
        )
    }

    private class ExtendedCalendarStyleImpl
    /**
     * The delegation makes every base getter read from the wrapped style object, so it returns
     * whatever that object returns.
     */
    constructor(
        private val style: CalendarStyle,
        private val selectedDayBackgroundColor: Int = 0,
        private val selectedDayTextColor: Int = 0,
        private val isSelectedDayBackgroundEnabled: Boolean = true
    ) : SelectableCalendarOptions, CalendarStyle by style {

        override fun isSelectedDayBackgroundEnabled(): Boolean =
            isSelectedDayBackgroundEnabled

        override fun selectedDayBackgroundColor(): Int =
            selectedDayBackgroundColor

        override fun selectedDayTextColor(): Int =
            selectedDayTextColor

    }

}
