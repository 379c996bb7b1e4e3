/*
 * Writes the given observer straight into the adapter's observer field, replacing any earlier one.
 */
package app.binding2;

import common.observer.ValueObserver;

public class ObserverBinder {
    public static void bindObserver(CalendarBaseAdapter target, ValueObserver<Object> value) {
        target.observer = value;
    }
}
