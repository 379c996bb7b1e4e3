package app.calendar.model

/**
 * How dates are picked on a selectable calendar; [limit]s are the longest range allowed (null: no limit).
 */
sealed class DateRange {

    /** Nothing can be picked. */
    object NoneSelect : DateRange()

    /** A range of days, at most [limit] days long. */
    data class DefaultSelectType(val limit: Int? = null) : DateRange()

    /** A range of at most [limit] weeks. */
    data class WeekSelectType(val limit: Int? = null) : DateRange()

    /** A range of at most [limit] months. */
    data class MonthSelectType(val limit: Int? = null) : DateRange()
}
