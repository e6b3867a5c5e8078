package com.henry.calendarview.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Replacement (own code, written from the app's callers) of the CalendarView library copy's month
 * adapter, which can't be had here: one SimpleMonthView per month of the DataModel. A tapped day
 * from today on becomes dataModel.selectedDays' first day and is reported to the controller; an
 * earlier day is refused with FailEven.CONTAIN_INVALID.
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.MonthHolder> {

    /**
     * A day: month 0-11 as Calendar.MONTH gives it.
     */
    public static class CalendarDay implements Serializable {
        public int year;
        public int month;
        public int day;

        public CalendarDay() {
        }

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        int key() {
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

    static class MonthHolder extends RecyclerView.ViewHolder {
        final SimpleMonthView monthView;

        MonthHolder(SimpleMonthView monthView) {
            super(monthView);
            this.monthView = monthView;
        }
    }

    private final Context context;
    private final DayPickerView.DataModel dataModel;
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

    static int todayKey() {
        Calendar today = Calendar.getInstance();
        return new CalendarDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE)).key();
    }

    boolean isSelected(CalendarDay day) {
        return dataModel.selectedDays != null && dataModel.selectedDays.getFirst() != null
                && dataModel.selectedDays.getFirst().key() == day.key();
    }

    void onDayClick(CalendarDay day) {
        if (day.key() < todayKey()) {
            controller.alertSelectedFail(DatePickerController.FailEven.CONTAIN_INVALID);
            return;
        }
        if (dataModel.selectedDays == null) {
            dataModel.selectedDays = new SelectedDays<>();
        }
        dataModel.selectedDays.setFirst(day);
        notifyDataSetChanged();
        controller.onDayOfMonthSelected(day);
    }
}
