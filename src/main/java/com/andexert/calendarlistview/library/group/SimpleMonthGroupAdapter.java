/*
 * Lists a fixed number of months starting at the month the adapter was created, all sharing one
 * SelectedDays object. Each DayCellView reads that object when drawn and reports taps back to
 * onDayClick, which updates it and redraws every month. The controller hears every tapped day and,
 * once the range has its end, the range itself.
 */
package com.andexert.calendarlistview.library.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.Calendar;

import calendar.CalendarController;
import calendar.DayCellView;

/**
 * 分组日历的月份列表：从本月起 MONTH_COUNT 个月，每月一个 DayCellView。
 * 第一次点选区间的开始日，再点同一天或更晚的一天为结束日并回调区间；区间选完后或点了更早的一天，重新开始
 */
public class SimpleMonthGroupAdapter extends RecyclerView.Adapter<SimpleMonthGroupAdapter.MonthViewHolder>
        implements DayCellView.OnDayClickListener {

    private static final int MONTH_COUNT = 12;

    /**
     * 一天：month 为 0-11
     */
    public static class CalendarDay implements Serializable {
        public int year;
        public int month;
        public int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /**
         * Same encoding as DayCellView.key, so comparing keys compares dates.
         */
        private int key() {
            return year * 10000 + month * 100 + day;
        }
    }

    public static class SelectedDays<K> implements Serializable {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }

    static class MonthViewHolder extends RecyclerView.ViewHolder {
        final DayCellView dayCellView;

        MonthViewHolder(DayCellView dayCellView) {
            super(dayCellView);
            this.dayCellView = dayCellView;
        }
    }

    private final Context context;
    private final CalendarController controller;
    private final TypedArray typedArray;
    /**
     * Passed by reference to every month view, so a change here shows in all of them after a
     * redraw.
     */
    private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<>();
    /**
     * Taken once at construction; the first row is this month.
     */
    private final Calendar startMonth = Calendar.getInstance();

    public SimpleMonthGroupAdapter(Context context, CalendarController controller, TypedArray typedArray) {
        this.context = context;
        this.controller = controller;
        this.typedArray = typedArray;
    }

    @Override
    public int getItemCount() {
        return MONTH_COUNT;
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DayCellView dayCellView = new DayCellView(context, typedArray);
        dayCellView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dayCellView.setOnDayClickListener(this);
        return new MonthViewHolder(dayCellView);
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        // Months are counted from January of the start year: start month 10 and position 3 give
        // 13, which becomes month 1 of the following year.
        int months = startMonth.get(Calendar.MONTH) + position;
        holder.dayCellView.setMonth(startMonth.get(Calendar.YEAR) + months / 12, months % 12, selectedDays);
    }

    @Override
    public void onDayClick(DayCellView view, CalendarDay day) {
        // Reported for every tap, whether it starts or ends a range.
        if (controller != null) {
            controller.onDayOfMonthSelected(day.year, day.month, day.day);
        }
        CalendarDay first = selectedDays.getFirst();
        // Starts again when nothing is chosen, when a range is already complete, or when the tap
        // is before the start. A tap on the start day itself ends a one-day range.
        if (first == null || selectedDays.getLast() != null || day.key() < first.key()) {
            selectedDays.setFirst(day);
            selectedDays.setLast(null);
        } else {
            selectedDays.setLast(day);
            if (controller != null) {
                controller.onDateRangeSelected(selectedDays);
            }
        }
        // Redraws every month, since the old and the new selection may sit in different months.
        notifyDataSetChanged();
    }

    /**
     * Returns the live object, not a copy.
     */
    public SelectedDays<CalendarDay> getSelectedDays() {
        return selectedDays;
    }
}
