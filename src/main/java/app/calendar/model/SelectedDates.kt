package app.calendar.model

/** The picked range; [endDate] is null while only its start is picked. */
data class SelectedDates(val startDate: CalendarDate?, val endDate: CalendarDate?)
