/*
 * Callbacks reporting a selected or dragged range's start, end and range type; drags also pass a
 * phase.
 */
package app.calendar.listener;

import app.calendar.model.CalendarDate;
import app.calendar.model.DateRange;

public interface SelectionListener {
    void onRangeSelected(CalendarDate start, CalendarDate end, DateRange type);

    void onRangeDragged(CalendarDate start, CalendarDate end, DateRange type, int phase);
}
