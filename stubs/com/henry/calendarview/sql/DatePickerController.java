package com.henry.calendarview.sql;

import java.util.List;

/**
 * Replacement (own code, written from the app's callers) of the range picker's callbacks of the
 * CalendarView library copy, which can't be had here. Every tap is reported through
 * onDayOfMonthSelected; a finished range through onDateRangeSelected as the list [first, last]
 * (the same day twice for one day); a range longer than mostDaysNum is refused through
 * alertSelectedFail.
 */
public interface DatePickerController {

    enum FailEven {
        NO_REACH_MOST_DAYS
    }

    void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays);

    void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay calendarDay);

    void alertSelectedFail(FailEven even);
}
