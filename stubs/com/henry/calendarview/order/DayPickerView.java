package com.henry.calendarview.order;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Replacement (own code, written from the app's callers) of the CalendarView library copy's
 * single-day picker, which can't be had here: a vertical list of monthCount months from
 * yearStart/monthStart (month 0-11), each with its "yyyy年MM月" title and its days; a tap on a
 * day from today on selects it (see SimpleMonthAdapter). With no DataModel it stays blank.
 */
public class DayPickerView extends RecyclerView {

    public static class DataModel {
        public int yearStart;
        public int monthStart;
        public int monthCount;
        public int leastDaysNum;
        public int mostDaysNum;
        public SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays;
    }

    private SimpleMonthAdapter adapter;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Shows the months of dataModel and opens on the month of its first selected day.
     */
    public void setParameter(DataModel dataModel, DatePickerController controller) {
        if (dataModel == null) {
            return;
        }
        adapter = new SimpleMonthAdapter(getContext(), dataModel, controller);
        setAdapter(adapter);
        if (dataModel.selectedDays != null && dataModel.selectedDays.getFirst() != null) {
            SimpleMonthAdapter.CalendarDay first = dataModel.selectedDays.getFirst();
            int position = (first.year - dataModel.yearStart) * 12 + first.month - dataModel.monthStart;
            if (position > 0 && position < dataModel.monthCount) {
                scrollToPosition(position);
            }
        }
    }
}
