package com.henry.calendarview.sql;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Replacement (own code, written from the app's callers) of the CalendarView library copy's
 * range picker, which can't be had here: the monthCount months from yearStart/monthStart (month
 * 0-11) side by side, one month a page. The month that comes into view is reported to the
 * Month2YearListener as "yyyy年MM月"; days are picked as SimpleMonthAdapter describes. The
 * single-day picker (com.henry.calendarview.order) extends it as a vertical list.
 */
public class DayPickerView extends RecyclerView {

    public interface Month2YearListener {
        void onMonth2Year(String month2Year);
    }

    public static class DataModel {
        public int yearStart;
        public int monthStart;
        public int monthCount;
        public String defTag;
        public int leastDaysNum;
        public int mostDaysNum;
        public SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays;
        /** 日期下方是否显示标记 */
        public boolean isTag;
    }

    private final LinearLayoutManager layoutManager;
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
    private SimpleMonthAdapter adapter;
    private DataModel dataModel;
    private Month2YearListener month2YearListener;
    private int shownPosition = NO_POSITION;

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, LinearLayoutManager.HORIZONTAL);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    protected DayPickerView(Context context, AttributeSet attrs, int orientation) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, orientation, false);
        setLayoutManager(layoutManager);
    }

    public void setMonth2YearListener(Month2YearListener listener) {
        month2YearListener = listener;
    }

    /**
     * Shows the months of dataModel and opens on the month of its first selected day.
     */
    public void setParameter(DataModel dataModel, DatePickerController controller) {
        show(dataModel, new SimpleMonthAdapter(getContext(), dataModel, controller));
    }

    protected void show(DataModel dataModel, SimpleMonthAdapter adapter) {
        if (dataModel == null) {
            return;
        }
        this.dataModel = dataModel;
        shownPosition = NO_POSITION;
        this.adapter = adapter;
        setAdapter(adapter);
        if (dataModel.selectedDays != null && dataModel.selectedDays.getFirst() != null) {
            SimpleMonthAdapter.CalendarDay first = dataModel.selectedDays.getFirst();
            int position = (first.year - dataModel.yearStart) * 12 + first.month - dataModel.monthStart;
            if (position > 0 && position < dataModel.monthCount) {
                scrollToMonth(position);
            }
        }
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

    /**
     * Turns to the month at position (0 = the first month of the DataModel).
     */
    public void scrollToMonth(int position) {
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Redraws the days after dataModel.selectedDays was changed.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position != NO_POSITION && position != shownPosition && dataModel != null) {
            shownPosition = position;
            if (month2YearListener != null) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(dataModel.yearStart, dataModel.monthStart + position, 1);
                month2YearListener.onMonth2Year(monthFormat.format(month.getTime()));
            }
        }
    }
}
