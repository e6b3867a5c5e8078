/*
 * Robolectric tests for CalendarPopup. A picked range must reach the listener as a label plus
 * first and last day, and a single tapped day must not be reported. A range that is too long must
 * show a toast hint without calling the listener. Each test records what the listener receives in
 * reported.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.henry.calendarview.sql.DatePickerController;
import com.henry.calendarview.sql.SimpleMonthAdapter.CalendarDay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/**
 * The date filter popup: a picked range goes to its listener as a tab label and two days; a range
 * longer than the picker allows is refused with a hint.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarPopupTest {

    private CalendarPopup popup;
    private String reported;

    @Before
    public void setUp() {
        // A real activity gives the popup a context to build its views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener joins its three arguments with spaces into reported, so one assertion
        // checks the label, first day and last day together; a clear writes "cleared".
        popup = new CalendarPopup(activity, 800, new CalendarPopup.CalendarListener() {
            @Override
            public void onDateSelected(String date, String first, String last) {
                reported = date + " " + first + " " + last;
            }

            @Override
            public void onPopDismiss(int position) {
            }

            @Override
            public void onClear(int position) {
                reported = "cleared";
            }
        });
    }

    @Test
    public void pickedRangeIsReportedAsLabelAndDays() {
        popup.onDateRangeSelected(Arrays.asList(new CalendarDay(2019, 4, 1), new CalendarDay(2019, 4, 9)));
        // Month index 4 shows as 05, so CalendarDay months count from zero; the label uses
        // month/day and the two days use year-month-day.
        assertEquals("05/01-05/09 2019-05-01 2019-05-09", reported);

        popup.onDateRangeSelected(Arrays.asList(new CalendarDay(2019, 4, 3), new CalendarDay(2019, 4, 3)));
        // When the first and last days are the same, the label is that single day rather than a
        // range.
        assertEquals("05/03 2019-05-03 2019-05-03", reported);

        // Only a finished range (first and last day) is reported.
        reported = null;
        popup.onDateRangeSelected(Collections.singletonList(new CalendarDay(2019, 4, 3)));
        assertNull(reported);
    }

    @Test
    public void rangeLongerThanTheMaximumIsRefused() {
        popup.alertSelectedFail(DatePickerController.FailEven.NO_REACH_MOST_DAYS);
        // The toast carries the hint for the longest range allowed.
        assertEquals("最多选择500天哦", ShadowToast.getTextOfLatestToast());
        assertNull(reported);
    }
}
