/*
 * Builds two tables from RangePosition ordinals to case numbers: the first numbers START, END and
 * MIDDLE as 1 to 3, the second START, END and ONE_DAY as 1 to 3.
 */
package net.fenvinex.android.component.calendar.view.calendar;

public final class SelectionTypeMapping {

  public static final int[] $EnumSwitchMapping$0 = new int[MonthView.DayCell.RangePosition.values().length];
  public static final int[] $EnumSwitchMapping$1;

  static {
    $EnumSwitchMapping$0[MonthView.DayCell.RangePosition.START.ordinal()] = 1;
    $EnumSwitchMapping$0[MonthView.DayCell.RangePosition.END.ordinal()] = 2;
    $EnumSwitchMapping$0[MonthView.DayCell.RangePosition.MIDDLE.ordinal()] = 3;
    // Positions not listed in a table stay 0, so ONE_DAY is 0 in the first table and MIDDLE is 0
    // in this one.
    $EnumSwitchMapping$1 = new int[MonthView.DayCell.RangePosition.values().length];
    $EnumSwitchMapping$1[MonthView.DayCell.RangePosition.START.ordinal()] = 1;
    $EnumSwitchMapping$1[MonthView.DayCell.RangePosition.END.ordinal()] = 2;
    $EnumSwitchMapping$1[MonthView.DayCell.RangePosition.ONE_DAY.ordinal()] = 3;
  }
}
