package com.henry.calendarview.order;

import android.content.Context;

/**
 * Replacement (own code, written from the app's callers) of the CalendarView library copy's month
 * adapter of the single-day picker, which can't be had here: the range picker's adapter (its
 * CalendarDay, SelectedDays and months) with another tap rule. A tapped day from today on becomes
 * dataModel.selectedDays' first day and is reported to the controller; an earlier day is drawn
 * grey and refused with FailEven.CONTAIN_INVALID.
 */
public class SimpleMonthAdapter extends com.henry.calendarview.sql.SimpleMonthAdapter {

    private final DatePickerController controller;

    public SimpleMonthAdapter(Context context, DayPickerView.DataModel dataModel, DatePickerController controller) {
        super(context, dataModel, null);
        this.controller = controller;
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected boolean isRefused(CalendarDay day) {
        return day.epochDay() < today().epochDay();
    }

    @Override
    protected void onDayClick(CalendarDay day) {
        if (isRefused(day)) {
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
