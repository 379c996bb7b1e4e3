/*
 * Three day categories: Sunday, Saturday, and every other day as WEEKDAY.
 */
package app.calendar.model;

public enum DayType {
    SUNDAY,
    WEEKDAY,
    SATURDAY
}
