/*
 * Callback reporting a toggle's new checked state as a boolean.
 */
package app.calendar.listener;

public interface ToggleListener {
    void onToggled(boolean checked);
}
