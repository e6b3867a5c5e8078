package com.henry.calendarview.order;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * Replacement (own code, written from the app's callers) of the CalendarView library copy's
 * single-day picker, which can't be had here: the range picker's view (its DataModel and months
 * from yearStart/monthStart, month 0-11) as a vertical list of monthCount months, each under its
 * "yyyy年MM月" title; a tap on a day from today on selects it (see SimpleMonthAdapter). With no
 * DataModel it stays blank.
 */
public class DayPickerView extends com.henry.calendarview.sql.DayPickerView {

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs, LinearLayoutManager.VERTICAL);
    }

    /**
     * Shows the months of dataModel and opens on the month of its first selected day.
     */
    public void setParameter(DataModel dataModel, DatePickerController controller) {
        show(dataModel, new SimpleMonthAdapter(getContext(), dataModel, controller));
    }
}
