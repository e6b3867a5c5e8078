/*
 * Shows a single-date picker and returns the chosen day to the calling screen. Without a
 * "productId" extra, onInitFinished builds a picker model for the months from now on. It marks any
 * day passed in "selected_date" as already chosen. With a product id, only loadSchedule runs, and
 * it just shows a progress dialog. Tapping a day returns it through setResult with RESULT_OK and
 * closes the screen.
 */
package com.bj.lexueying.merchant.ui.model.calendar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.Logger;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.ui.base.app.AppBaseActivity;
import com.henry.calendarview.order.DatePickerController;
import com.henry.calendarview.order.DayPickerView;
import com.henry.calendarview.order.SimpleMonthAdapter;

import java.util.Calendar;
import java.util.List;

public class SimpleCalendarActivity extends AppBaseActivity {
    private static final String TAG = SimpleCalendarActivity.class.getSimpleName();
    @BindView(R.id.tvCommonTitle)
    public TextView tvCommonTitle;
    @BindView(R.id.dpv_calendar)
    public DayPickerView dayPickerView;

    private DayPickerView.DataModel dataModel;
    /**
     * Holds the preselected day from the intent, then the day the user taps.
     */
    private SimpleMonthAdapter.CalendarDay selectedDay;
    private int monthCount = 12;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar_simple;
    }

    @OnClick({R.id.ivCommonTitleBack})
    public void btnIvCommonTitleBack(View view) {
        finish();
    }


    @Override
    public void onInitFinished() {
        super.onInitFinished();
        if (getIntent() != null) {
            String productId = getIntent().getStringExtra("productId");
            if (TextUtils.isEmpty(productId)) {
                // The model is built before the preselection is attached, since selectedDays is
                // set on this object.
                initDataModel(monthCount);
                // The same "selected_date" key is used for the result. A caller can therefore pass
                // back the last returned day to have it preselected.
                selectedDay = (SimpleMonthAdapter.CalendarDay) getIntent().getSerializableExtra("selected_date");
                if (selectedDay != null) {
                    SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays = new SimpleMonthAdapter.SelectedDays<>();
                    // Only the first slot is filled, which matches the one-day limit set in
                    // initDataModel.
                    selectedDays.setFirst(selectedDay);
                    dataModel.selectedDays = selectedDays;
                }
            } else {
                loadSchedule(productId);
            }
        } else {
            initDataModel(monthCount);
        }
        setupDatePicker();
    }

    private void setupDatePicker() {
        dayPickerView.setParameter(dataModel, new DatePickerController() {
            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay calendarDay) {
                // A single tap is final: the day is sent back as "selected_date" with RESULT_OK,
                // and the activity finishes at once.
                selectedDay = calendarDay;
                Intent intent = new Intent();
                intent.putExtra("selected_date", selectedDay);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selected) {

            }

            @Override
            public void alertSelectedFail(FailEven failEven) {

            }
        });
    }


    private void initDataModel(int monthCount) {
        dataModel = new DayPickerView.DataModel();
        // 当前系统时间
        Calendar calendar = Calendar.getInstance();
        int monthStart = calendar.get(Calendar.MONTH);
        dataModel.yearStart = calendar.get(Calendar.YEAR);
        Logger.verbose(TAG, "month " + monthStart);
        dataModel.monthStart = monthStart;
        dataModel.monthCount = monthCount;
        // Least and most of 1 limit selection to one day. The picker starts at the current month
        // and year; in November, for example, monthStart is 10.
        dataModel.leastDaysNum = 1;
        dataModel.mostDaysNum = 1;
    }


    @Override
    public void onPostContentSet() {
        super.onPostContentSet();
        tvCommonTitle.setText(getString(R.string.trip_date));
    }

    /**
     * Shows the progress dialog for the product; productId is not used further here.
     */
    public void loadSchedule(String productId) {
        showProgressDialog(true);
    }

}
