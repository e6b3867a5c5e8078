/*
 * Callbacks from the grouped calendar: every tapped day, and the range once its end is chosen.
 */
package calendar;

import com.andexert.calendarlistview.library.group.SimpleMonthGroupAdapter;

/**
 * 分组日历的回调：点选的日期，以及选完的日期区间
 */
public interface CalendarController {

    /**
     * @param month 0-11
     */
    void onDayOfMonthSelected(int year, int month, int day);

    /**
     * Receives the adapter's live selection object, with both ends set.
     */
    void onDateRangeSelected(SimpleMonthGroupAdapter.SelectedDays<SimpleMonthGroupAdapter.CalendarDay> selectedDays);
}
