/*
 * Models a date range selection as optional start and end dates plus a month offset. FACTORY is
 * the single RangeSelectionFactory, and its create builds a SimpleRangeSelection, which holds the
 * three values in final fields, so its copy returns a new object rather than changing the old one.
 * RangeSelectionDefaults copies an instance while keeping chosen current values.
 */
package net.fenvinex.android.component.calendar.view.calendar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.calendar.model.CalendarDate;

public interface RangeSelection {

  RangeSelectionFactory FACTORY = RangeSelectionFactory.INSTANCE;

  /**
   * 시작 날짜를 가져옴
   */
  @Nullable
  CalendarDate getStartDate();

  /**
   * 종료 날짜를 가져옴
   */
  @Nullable
  CalendarDate getEndDate();

  int getMonthOffset();

  @NonNull
  RangeSelection copy(@Nullable CalendarDate startDate, @Nullable CalendarDate endDate,
      int monthOffset);

  final class RangeSelectionDefaults {

    /**
     * Copies instance with some arguments replaced by its current values: mask bit 1 takes its
     * start date, bit 2 its end date, bit 4 its month offset. E.g. mask 5 keeps the given end date
     * but takes the instance's start date and month offset. A non-null handler always throws.
     */
    public static RangeSelection copy(RangeSelection instance, CalendarDate startDate,
        CalendarDate endDate, int monthOffset, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: copy");
      } else {
        if ((mask & 1) != 0) {
          startDate = instance.getStartDate();
        }

        if ((mask & 2) != 0) {
          endDate = instance.getEndDate();
        }

        if ((mask & 4) != 0) {
          monthOffset = instance.getMonthOffset();
        }

        // Goes through the instance's own copy, so its implementation decides the returned type.
        return instance.copy(startDate, endDate, monthOffset);
      }
    }
  }

  final class RangeSelectionFactory {

    static final RangeSelectionFactory INSTANCE = new RangeSelectionFactory();

    /**
     * Private, leaving INSTANCE as the only factory.
     */
    private RangeSelectionFactory() {
    }

    @NonNull
    public final RangeSelection create(@Nullable CalendarDate startDate,
        @Nullable CalendarDate endDate, int monthOffset) {
      return new SimpleRangeSelection(startDate, endDate, monthOffset);
    }
  }

  final class SimpleRangeSelection implements RangeSelection {

    private final CalendarDate startDate;

    private final CalendarDate endDate;

    private final int monthOffset;

    public SimpleRangeSelection(CalendarDate startDate, CalendarDate endDate, int monthOffset) {
      this.startDate = startDate;
      this.endDate = endDate;
      this.monthOffset = monthOffset;
    }

    @Override
    public int getMonthOffset() {
      return monthOffset;
    }

    @Nullable
    @Override
    public CalendarDate getEndDate() {
      return endDate;
    }

    @NonNull
    @Override
    public RangeSelection copy(@Nullable CalendarDate startCal, @Nullable CalendarDate endCal,
        int monthOffset) {
      return new SimpleRangeSelection(startCal, endCal, monthOffset);
    }

    @Nullable
    @Override
    public CalendarDate getStartDate() {
      return startDate;
    }
  }
}
