/*
 * Declares a calendar data source that returns an Integer-keyed map for a given year and month and
 * registers a nullable no-argument change listener.
 */
package net.fenvinex.android.component.calendar.view.calendar;

import androidx.annotation.Nullable;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface CalendarDataSource {

  Map<Integer, Object> getMonthItems(int year, int month);

  void addOnChangedListener(@Nullable Function0<Unit> listener);

}
