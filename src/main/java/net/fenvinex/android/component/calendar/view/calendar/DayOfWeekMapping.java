/*
 * Maps DayType ordinals to case numbers, SUNDAY 1, WEEKDAY 2, SATURDAY 3, leaving any other
 * DayType at 0.
 */
package net.fenvinex.android.component.calendar.view.calendar;

import app.calendar.model.DayType;

public final class DayOfWeekMapping {

  public static final int[] $EnumSwitchMapping$0 = new int[DayType.values().length];

  static {
    $EnumSwitchMapping$0[DayType.SUNDAY.ordinal()] = 1;
    $EnumSwitchMapping$0[DayType.WEEKDAY.ordinal()] = 2;
    $EnumSwitchMapping$0[DayType.SATURDAY.ordinal()] = 3;
  }

}
