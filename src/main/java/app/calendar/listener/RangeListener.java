/*
 * Callbacks receiving start and end dates when a range starts and ends.
 */
package app.calendar.listener;

import app.calendar.model.CalendarDate;

public interface RangeListener {
    void onRangeStarted(CalendarDate start, CalendarDate end);

    void onRangeEnded(CalendarDate start, CalendarDate end);
}
