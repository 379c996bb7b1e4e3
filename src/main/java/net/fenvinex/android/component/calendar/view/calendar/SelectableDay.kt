/*
 * Wraps a day's display state with its place in the current date selection, so drawing code can
 * tell out-of-month, unselected and selected days apart. create returns a private delegate that
 * forwards isInMonth, dayOfWeek, date, type and isSelected to the given day and adds only the
 * selection.
 */
package net.fenvinex.android.component.calendar.view.calendar

import app.calendar.model.CalendarDate
import app.calendar.model.DayType
import app.text.label.DayState

interface SelectableDay : DayState {
    val selection: DaySelection

    companion object {
        fun create(day: DayState, selection: DaySelection): SelectableDay =
                SelectionWrapper(day, selection)
    }

    sealed class DaySelection {
        object OutOfMonth : DaySelection()

        object NotSelected : DaySelection()

        data class Selected(
                val shape: SelectionShape
        ) : DaySelection()

        /**
         * Which part of a range a selected day is: ONE_DAY when start and end are the same day,
         * START and END for the two edges, MIDDLE strictly between them.
         */
        enum class SelectionShape {
            ONE_DAY, START, MIDDLE, END
        }
    }

    private class SelectionWrapper(
            private val day: DayState,
            override val selection: DaySelection
    ) : SelectableDay {
        override val isInMonth: Boolean
            get() = day.isInMonth
        override val dayOfWeek: Int
            get() = day.dayOfWeek
        override val date: CalendarDate
            get() = day.date
        override val type: DayType
            get() = day.type
        override val isSelected: Boolean
            get() = day.isSelected
    }
}
