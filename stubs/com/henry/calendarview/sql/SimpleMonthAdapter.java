package com.henry.calendarview.sql;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Replacement (own code, written from the app's callers) of the CalendarView library copy's month
 * adapter, which can't be had here: one SimpleMonthView per month of the DataModel, picking a
 * range into dataModel.selectedDays. A tap starts a range (its first day) unless a first day is
 * waiting for its end; a later or the same day then ends it, and the range [first, last] is
 * reported, unless it spans more than mostDaysNum days, which is
 * refused with the first day kept. A day before the waiting first day starts a new range.
 * The single-day picker (com.henry.calendarview.order) extends it with its own tap rule.
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.MonthHolder> {

    /**
     * A day: month 0-11 as Calendar.MONTH gives it; tag is drawn under the day.
     */
    public static class CalendarDay implements Serializable {
        public int year;
        public int month;
        public int day;
        public String tag;

        public CalendarDay() {
        }

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /**
         * The start of the day, local time.
         */
        public Date getDate() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, day);
            return calendar.getTime();
        }

        public long epochDay() {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.clear();
            calendar.set(year, month, day);
            return calendar.getTimeInMillis() / (24L * 60 * 60 * 1000);
        }
    }

    /**
     * The ends of a range; null is an end not picked.
     */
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

    static class MonthHolder extends RecyclerView.ViewHolder {
        final SimpleMonthView monthView;

        MonthHolder(SimpleMonthView monthView) {
            super(monthView);
            this.monthView = monthView;
        }
    }

    private final Context context;
    protected final DayPickerView.DataModel dataModel;
    /** null for the single-day picker, which reports through its own controller. */
    private final DatePickerController controller;

    public SimpleMonthAdapter(Context context, DayPickerView.DataModel dataModel, DatePickerController controller) {
        this.context = context;
        this.dataModel = dataModel;
        this.controller = controller;
    }

    @Override
    public int getItemCount() {
        return dataModel.monthCount;
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleMonthView monthView = new SimpleMonthView(context, this);
        monthView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MonthHolder(monthView);
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        int months = dataModel.monthStart + position;
        holder.monthView.setMonth(dataModel.yearStart + months / 12, months % 12);
    }

    protected static CalendarDay today() {
        Calendar now = Calendar.getInstance();
        return new CalendarDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
    }

    /**
     * Whether each month is drawn under its "yyyy年MM月" title; the range picker shows it outside.
     */
    protected boolean showsTitle() {
        return false;
    }

    /**
     * Whether day can't be picked (drawn grey); the range picker takes every day.
     */
    protected boolean isRefused(CalendarDay day) {
        return false;
    }

    boolean showsTag() {
        return dataModel.isTag;
    }

    /**
     * The tag of a picked end, else the DataModel's default tag.
     */
    String tagOf(CalendarDay day) {
        if (isEnd(day, first()) && first().tag != null) {
            return first().tag;
        }
        if (isEnd(day, last()) && last().tag != null) {
            return last().tag;
        }
        return dataModel.defTag;
    }

    boolean isSelectedEnd(CalendarDay day) {
        return isEnd(day, first()) || isEnd(day, last());
    }

    boolean isInRange(CalendarDay day) {
        return first() != null && last() != null
                && day.epochDay() > first().epochDay() && day.epochDay() < last().epochDay();
    }

    private CalendarDay first() {
        return dataModel.selectedDays == null ? null : dataModel.selectedDays.getFirst();
    }

    private CalendarDay last() {
        return dataModel.selectedDays == null ? null : dataModel.selectedDays.getLast();
    }

    private static boolean isEnd(CalendarDay day, CalendarDay end) {
        return end != null && end.epochDay() == day.epochDay();
    }

    protected void onDayClick(CalendarDay day) {
        controller.onDayOfMonthSelected(day);
        if (dataModel.selectedDays == null) {
            dataModel.selectedDays = new SelectedDays<>();
        }
        CalendarDay first = first();
        if (first == null || last() != null || day.epochDay() < first.epochDay()) {
            dataModel.selectedDays.setFirst(day);
            dataModel.selectedDays.setLast(null);
            notifyDataSetChanged();
            return;
        }
        long days = day.epochDay() - first.epochDay() + 1;
        if (days > dataModel.mostDaysNum) {
            controller.alertSelectedFail(DatePickerController.FailEven.NO_REACH_MOST_DAYS);
            return;
        }
        dataModel.selectedDays.setLast(day);
        notifyDataSetChanged();
        controller.onDateRangeSelected(Arrays.asList(first, day));
    }
}
