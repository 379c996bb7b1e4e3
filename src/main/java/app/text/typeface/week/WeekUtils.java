package app.text.typeface.week;

import java.util.Calendar;

import app.calendar.model.DayType;

public final class WeekUtils {
    /** Empty cells before {@code firstDayOfWeek} in a week row that starts on {@code startDayOfWeek}. */
    public static int getDayOffset(int startDayOfWeek, int firstDayOfWeek) {
        return (firstDayOfWeek - startDayOfWeek + 7) % 7;
    }

    public static DayType getDayType(int startDayOfWeek, int column) {
        int dayOfWeek = (startDayOfWeek - 1 + column) % 7 + 1;
        if (dayOfWeek == Calendar.SUNDAY) {
            return DayType.SUNDAY;
        }
        return dayOfWeek == Calendar.SATURDAY ? DayType.SATURDAY : DayType.WEEKDAY;
    }
}
