package com.henry.calendarview.order;

import java.util.List;

/**
 * Replacement (own code, written from the app's callers) of the single-day picker's callbacks of
 * the CalendarView library copy, which can't be had here. A tapped day that can be picked is
 * reported through onDayOfMonthSelected; a day before today can't be picked and is reported as
 * FailEven.CONTAIN_INVALID.
 */
public interface DatePickerController {

    enum FailEven {
        CONTAIN_INVALID
    }

    void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay calendarDay);

    void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays);

    void alertSelectedFail(FailEven even);
}
