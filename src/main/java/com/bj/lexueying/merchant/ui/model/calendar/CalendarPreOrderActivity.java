/*
 * Lets the user pick one trip date for a hotel product, starting from the current month.
 * onInitFinished reads the product, package, room and schedule values from the launching intent.
 * It then builds the picker's data model with initDataModel and hands it to the DayPickerView in
 * setupDatePicker; the model must exist before setupDatePicker runs. A tapped day is only stored
 * in selectedDay; nothing here returns it to the caller.
 */
package com.bj.lexueying.merchant.ui.model.calendar;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.Logger;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V1ProductHotel;
import com.bj.lexueying.merchant.ui.base.app.AppBaseActivity;
import com.henry.calendarview.order.DatePickerController;
import com.henry.calendarview.order.DayPickerView;
import com.henry.calendarview.order.SimpleMonthAdapter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class CalendarPreOrderActivity extends AppBaseActivity {
    private static final String TAG = CalendarPreOrderActivity.class.getSimpleName();
    @BindView(R.id.tvCommonTitle)
    public TextView tvCommonTitle;
    @BindView(R.id.dpv_calendar)
    public DayPickerView dayPickerView;

    /**
     * Picker configuration built by initDataModel and passed to the DayPickerView. It stays null
     * until onInitFinished runs.
     */
    private DayPickerView.DataModel dataModel;
    /**
     * Last day the user tapped; null until a tap arrives.
     */
    private SimpleMonthAdapter.CalendarDay selectedDay;

    private String productId;
    private String packageId;
    private String roomId;
    /**
     * Schedule id from the "scheId" extra; it is -1 when the extra is absent.
     */
    private int scheduleId;
    private V1ProductHotel.Data productData;
    /**
     * Number of months the picker shows, counted from the current month.
     */
    private int monthCount = 12;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar_preorder;
    }

    @OnClick({R.id.ivCommonTitleBack})
    public void btnIvCommonTitleBack(View view) {
        finish();
    }

    @Override
    public void onInitFinished() {
        super.onInitFinished();
        if (getIntent() != null) {
            // The "data" extra must be a V1ProductHotel.Data; any other Serializable makes the
            // cast throw ClassCastException.
            Serializable serializable = getIntent().getSerializableExtra("data");
            if (serializable != null) {
                productData = (V1ProductHotel.Data) serializable;
                productId = productData.productId;
            }
            packageId=getIntent().getStringExtra("package_id");
            roomId=getIntent().getStringExtra("room_id");
            scheduleId = getIntent().getIntExtra("scheId", -1);
            // The progress dialog is shown only when product, package and room ids are all
            // non-empty. The calendar itself is set up either way.
            if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(packageId) && !TextUtils.isEmpty(roomId)) {
                showProgressDialog(true);
            }
        }
        // The model is built before setupDatePicker because setParameter receives the dataModel
        // reference.
        initDataModel(monthCount);
        setupDatePicker();
    }

    private void setupDatePicker() {
        dayPickerView.setParameter(dataModel, new DatePickerController() {
            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay calendarDay) {
                selectedDay = calendarDay;
            }

            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> list) {

            }

            @Override
            public void alertSelectedFail(FailEven failEven) {

            }
        });
    }

    /**
     * Walks productData.packageList in order and returns the first package whose packageId equals
     * the packageId field, or null if none match. It needs productData and its list to be
     * non-null.
     */
    private V1ProductHotel.Data.Package findSelectedPackage() {
        List<V1ProductHotel.Data.Package> packages = productData.packageList;
        for (int i = 0; i < packages.size(); i++) {
            V1ProductHotel.Data.Package pk = packages.get(i);
            if (pk.packageId.equals(packageId)) {
                return packages.get(i);
            }
        }
        return null;
    }


    private void initDataModel(int monthCount) {
        dataModel = new DayPickerView.DataModel();
        // 当前系统时间
        Calendar startCalendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so a March date gives 2.
        int monthStart = startCalendar.get(Calendar.MONTH);
        dataModel.yearStart = startCalendar.get(Calendar.YEAR);
        Logger.verbose(TAG, "month " + monthStart);
        dataModel.monthStart = monthStart;
        dataModel.monthCount = monthCount;
        // Least and most are both 1, so the picker allows exactly one day, not a range.
        dataModel.leastDaysNum = 1;
        dataModel.mostDaysNum = 1;
    }


    @Override
    public void onPostContentSet() {
        super.onPostContentSet();
        tvCommonTitle.setText(getString(R.string.trip_date));
    }
}
