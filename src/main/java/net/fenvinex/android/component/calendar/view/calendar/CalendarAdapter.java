/*
 * Pages a RecyclerView by month: position 0 is the start month, or January of year 1 when no start
 * is set, and each later position is the following month. The count ends at the end month, or is
 * Integer.MAX_VALUE when no end is set. getMonthAt and indexOf convert between positions and
 * dates, and onBindViewHolder hands each position's year and month to bindMonth.
 */
package net.fenvinex.android.component.calendar.view.calendar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import app.calendar.model.CalendarDate;

/**
 * month 단위 페이징 지원을 위한 RecyclerView.Adapter
 *
 */
public abstract class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  @Nullable
  public abstract CalendarDate getEndMonth();

  @Nullable
  public abstract CalendarDate getStartMonth();

  public abstract void bindMonth(@NonNull RecyclerView.ViewHolder viewHolder, int year, int month);

  @Override
  public int getItemCount() {
    CalendarDate startMonth = getStartMonth();
    CalendarDate endMonth = getEndMonth();

    // No end month means paging has no practical limit.
    if (endMonth == null) {
      return Integer.MAX_VALUE;
    }

    if (startMonth == null) {
      // Counts every month from January of year 1 through the end month, e.g. end 2024-03 gives
      // 12*2023+3 = 24279.
      return 12 * (endMonth.getYear() - 1) + endMonth.getMonth();
    }

    int yearOffset = endMonth.getYear() - startMonth.getYear();
    int monthOffset = endMonth.getMonth() - startMonth.getMonth();
    // Inclusive span, e.g. start 2023-11 to end 2024-02 gives 12 - 9 + 1 = 4 positions.
    return yearOffset * 12 + monthOffset + 1;
  }

  @Nullable
  public final CalendarDate getMonthAt(int position) {
    int count = getItemCount();
    if (position < 0 || count <= position) {
      return null;
    }

    CalendarDate startMonth = getStartMonth();

    int startYear = startMonth == null ? 1 : startMonth.getYear();
    startMonth = getStartMonth();
    int startOffset = startMonth == null ? 0 : startMonth.getMonth() - 1;
    // Shifts position so 0 means January of startYear, e.g. start 2023-11 and position 2 give 12,
    // so 2024-01.
    position += startOffset;
    int year = startYear + position / 12;
    int month = position % 12 + 1;

    // Always returns the first day of the month.
    return new CalendarDate(year, month, 1);
  }

  @Nullable
  public final Integer indexOf(@NonNull CalendarDate calendarDate) {
    CalendarDate startMonth = getStartMonth();

    int startYear = startMonth == null ? 1 : startMonth.getYear();
    startMonth = getStartMonth();
    int startOffset = startMonth == null ? 0 : startMonth.getMonth() - 1;
    startYear *= 12;
    startYear += startOffset;

    // Months since year 0 minus the start's, so the day is ignored; e.g. start 2023-11 and 2024-02
    // give 3.
    int index = (calendarDate.getYear() * 12 + calendarDate.getMonth() - 1) - startYear;

    int count = getItemCount();
    return 0 <= index && index < count ? index : null;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // A position outside the count yields null, so nothing is bound.
    CalendarDate calendarDate = getMonthAt(position);
    if (calendarDate != null) {
      bindMonth(holder, calendarDate.getYear(), calendarDate.getMonth());
    }
  }
}
