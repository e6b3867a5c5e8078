/*
 * Shows a drop-down popup holding a month-by-month day-range picker. It reports a chosen range, a
 * clear or a dismissal to a CalendarListener, along with the position given to show. The
 * constructor runs initView before initData, because initData configures dayPicker, the arrows and
 * monthText, which initView looks up. The arrow clicks, the picker's onMonth2Year callback and
 * showPrevMonth/showNextMonth keep the month label and arrow states in step. selectState decides
 * whether dismiss fires onPopDismiss: clearDate sets it to -1, while selectToday and a two-day
 * selection set it to 0.
 */
package app.calendar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.henry.calendarview.sql.DatePickerController;
import com.henry.calendarview.sql.DayPickerView;
import com.henry.calendarview.sql.SimpleMonthAdapter;
import com.henry.calendarview.sql.SimpleMonthAdapter.CalendarDay;

import app.helper.DateUtils;
import app.helper.ToastUtils;
import app.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * initData registers the popup on dayPicker as both its month listener and its date controller, so
 * the picker's callbacks land in the overridden methods below.
 */
public class CalendarPopup extends PopupWindow implements DayPickerView.Month2YearListener, DatePickerController {
    private static final String TAG = "TabCalendarPop";
    private CalendarListener listener;
    private Context context;

    private TextView clearText;
    private DayPickerView dayPicker;
    private DayPickerView.DataModel dataModel;
    private ImageView leftArrow, rightArrow;
    private TextView monthText;

    private View rootView;

    private Calendar calendar;
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The month label is both written and parsed back with this pattern, so anything put into
     * monthText must match it or the previous/next step cannot read it.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
    /**
     * startMonth and todayMonth are the two ends of the navigable range; onMonth2Year compares the
     * visible month with them to enable or disable the arrows.
     */
    private String  startMonth;//开始月份
    private String todayMonth;
    /**
     * -1 makes dismiss notify onPopDismiss; 0 marks that a selection was made and suppresses that
     * callback.
     */
    private int selectState = -1;//今天 -1

    public CalendarPopup(Context context,int screenheight, CalendarListener listener){
        this.context = context;
        this.listener = listener;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(screenheight);
        // A background drawable is set, with full transparency.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        // Not focusable and not outside-touchable, so dismissal comes from the code paths below: a
        // tap on the outer layout, a completed range, or clearDate.
        setFocusable(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.AnimationPreview);
        initView();
        initData();
    }

    private void initData(){
        //选中的数据模型
        dataModel = new DayPickerView.DataModel();
        calendar = DateUtils.getLastYearCalendar();
        startMonth = monthFormat.format(calendar.getTime());//开始月份
        int currMonth = calendar.get(Calendar.MONTH) ;
        dataModel.yearStart = calendar.get(Calendar.YEAR);
        Logger.verbose(TAG,"month "+currMonth);
        // Calendar.MONTH is zero-based, so monthStart follows the same 0–11 range.
        dataModel.monthStart = currMonth;//从0-11
        // The picker spans thirteen months counted from monthStart.
        dataModel.monthCount = 13;
        dataModel.defTag = "  ";//自定义标记

        dataModel.leastDaysNum = 1;
        // This limit matches the count in the toast shown by alertSelectedFail.
        dataModel.mostDaysNum = 500;//最多选择的天数
        //当前日历
        calendar = Calendar.getInstance();
        todayMonth = monthFormat.format(calendar.getTime());
        SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays = new SimpleMonthAdapter.SelectedDays<>();
        SimpleMonthAdapter.CalendarDay today = new SimpleMonthAdapter.CalendarDay();
        today.year = (calendar.get(Calendar.YEAR));
        today.month = (calendar.get(Calendar.MONTH));
        today.day = (calendar.get(Calendar.DATE));
        today.tag =" ";
        // Only the first day is set here; selectToday at the end of initData sets first and last.
        selectedDays.setFirst(today);
        dataModel.selectedDays = selectedDays;
        dataModel.isTag = true;

        dayPicker.setMonth2YearListener(this);
        dayPicker.setParameter(dataModel,this);
        leftArrow.setEnabled(true);
        // The label starts at todayMonth, the last navigable month, so only the left arrow starts
        // enabled.
        rightArrow.setEnabled(false);
        //初始化时显示月份
        monthText.setText(todayMonth);

        animator = ValueAnimator.ofFloat(0, 1).setDuration(350);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction runs from 0 to 1, so translationY goes from -1000 to 0. At half way
                // it is -500, sliding the content down into place.
                float value = (1 - animation.getAnimatedFraction()) * -1000;
                rootView.setTranslationY(value);
            }
        });
        selectToday();
    }

    private ValueAnimator animator;

    private void initView(){
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_calendar, null);
        setContentView(rootView);
        LinearLayout linearLayout = (LinearLayout)rootView.findViewById(R.id.ll_pop);
        // A tap on the outer layout goes to the ll_pop case in clickListener and dismisses the
        // popup.
        linearLayout.setOnClickListener(clickListener);
        clearText = (TextView)rootView.findViewById(R.id.tvClearDate);
        clearText.setOnClickListener(clickListener);
        leftArrow = (ImageView)rootView.findViewById(R.id.ivLeft);
        leftArrow.setOnClickListener(clickListener);
        rightArrow = (ImageView)rootView.findViewById(R.id.ivRight);
        rightArrow.setOnClickListener(clickListener);
        monthText = (TextView)rootView.findViewById(R.id.tvMonth);

        dayPicker = (DayPickerView) rootView.findViewById(R.id.dpv_calendar);
    }

    /**
     * 选择结果回调
     * @param calendarDate
     */
    @Override
    public void onDateRangeSelected(List<CalendarDay> calendarDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat labelFormat = new SimpleDateFormat("MM/dd");
        // Set before dismiss is reached, so a range selection does not also fire onPopDismiss.
        selectState = 0;
        //判断
        if (calendarDate != null) {
            // Only a list of exactly two days is handled; null or any other size leaves the popup
            // open and notifies nobody.
            if (calendarDate.size() == 2) {
                Date firstDay = calendarDate.get(0).getDate();
                Date lastDay = calendarDate.get(1).getDate();

                String firstDayStr = dateFormat.format(firstDay);
                String lastDayStr = dateFormat.format(lastDay);
                String str = "";
                // One day gives an "MM/dd" label; a real range joins the two with a hyphen.
                if(firstDay.equals(lastDay)){
                    str = labelFormat.format(firstDay) ;
                }else {
                    str = labelFormat.format(firstDay) + "-" + labelFormat.format(lastDay) ;
                }
                Logger.verbose(TAG, "所选日期=" + firstDayStr + ",lastDayStr=" + lastDayStr);
                if (listener != null) {
                    listener.onDateSelected(str,firstDayStr,lastDayStr);
                }
                dismiss();
            }
        }
    }

    @Override
    public void onMonth2Year(String month2Year) {
        Logger.debug(TAG,"选中的=" + month2Year);
        long a = DateUtils.parseChineseYearMonthToMillis(month2Year);
        long b = DateUtils.parseChineseYearMonthToMillis(startMonth);
        // Both strings go through the same parser, so equal millis mean the picker is at the first
        // month and there is nothing earlier to scroll to.
        if(a == b){
            leftArrow.setEnabled(false);
        }else{
            leftArrow.setEnabled(true);
        }
        // A plain string match suffices here, since todayMonth was produced with the same
        // monthFormat as the picker's label.
        if (month2Year != null && month2Year.equals(todayMonth)) {
            rightArrow.setEnabled(false);
        } else {
            rightArrow.setEnabled(true);
        }
        monthText.setText(month2Year);
    }

    @Override
    public void onDayOfMonthSelected(CalendarDay calendarDay) {

    }

    @Override
    public void alertSelectedFail(DatePickerController.FailEven even) {
        switch (even){
            case NO_REACH_MOST_DAYS:
                ToastUtils.show("最多选择500天哦");
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only while selectState is -1 does the listener hear about the dismissal.
        if(selectState == -1){//选择冲消
            if(listener != null){
                listener.onPopDismiss(position);
            }
        }
    }

    /**
     * 清除日期
     */
    public void clearDate(){
        // Set to -1 first, so the dismiss at the end also fires onPopDismiss: a clear sends
        // onClear, then onPopDismiss.
        selectState = -1;
        if(listener != null){
            listener.onClear(position);
        }
        // Null first and last days empty the picker's selection before it refreshes.
        setSelectedRange(null,null);
        dismiss();
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivLeft:
                    // The first visible item's position serves as the index of the month on
                    // screen; 0 is the earliest month.
                    int cur =  dayPicker.getLinearLayoutManager().findFirstVisibleItemPosition();
                    if(cur > 0) {
                        // The scroll and the label change run separately; showPrevMonth shifts the
                        // label by one month from its current text.
                        dayPicker.scrollToMonth(cur-1);
                        showPrevMonth();
                    }else{
                        leftArrow.setEnabled(false);
                    }
                    if(cur > dayPicker.getLinearLayoutManager().getItemCount() - 1){
                        rightArrow.setEnabled(true);
                    }
                    break;
                case R.id.ivRight:
                    int cur2 =  dayPicker.getLinearLayoutManager().findFirstVisibleItemPosition();
                    // total is the index of the last month, so cur2 < total means a later month
                    // exists.
                    int total = dayPicker.getLinearLayoutManager().getItemCount() - 1;
                    if(cur2 < total){
                        dayPicker.scrollToMonth(cur2+1);
                        showNextMonth();
                    }
                    // With getItemCount() at 13, total is 12; a click from 11 scrolls to 12 and disables the
                    // right arrow.
                    if(cur2 + 1 >= total) {
                        rightArrow.setEnabled(false);
                    }
                    break;
                case R.id.tvClearDate:
                    clearDate();
                    break;
                case R.id.ll_pop:
                    dismiss();
                    break;

            }
        }
    };
//获取上一个月
    public void showPrevMonth(){
        // The label is the source of truth for the month; if it fails to parse, the text stays as
        // it was but the arrows are still updated.
        String dateStr = monthText.getText().toString();
        try {
            Date date = monthFormat.parse(dateStr);
            calendar.setTime(date);
            calendar.add(Calendar.MONTH,-1);
            dateStr = monthFormat.format(calendar.getTime());
            monthText.setText(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(dayPicker.getLinearLayoutManager().findFirstVisibleItemPosition() == 1){
            leftArrow.setEnabled(false);
        }
        // After moving back a month, a later month always exists, so the right arrow is enabled.
        rightArrow.setEnabled(true);
    }
    //获取下一个月
    public void showNextMonth(){
        String dateStr = monthText.getText().toString();
        try {
            Date date = monthFormat.parse(dateStr);
            calendar.setTime(date);
            calendar.add(Calendar.MONTH,1);
            dateStr = monthFormat.format(calendar.getTime());
            monthText.setText(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // After moving forward a month, an earlier month always exists, so the left arrow is
        // enabled.
        leftArrow.setEnabled(true);
    }
    //选中今天
    public void selectToday(){
        // Today is read afresh: the shared calendar follows the month navigation.
        Calendar calendar = Calendar.getInstance();
        // Setting 0 means a dismissal after this call will not fire onPopDismiss unless clearDate
        // resets the state.
        selectState = 0;
        CalendarDay calendarDay1 = new CalendarDay();
        calendarDay1.year = (calendar.get(Calendar.YEAR));
        calendarDay1.month = (calendar.get(Calendar.MONTH));
        calendarDay1.day = (calendar.get(Calendar.DATE));
        calendarDay1.tag =" ";

        CalendarDay calendarDay2 = new CalendarDay();
        calendarDay2.year = (calendar.get(Calendar.YEAR));
        calendarDay2.month = (calendar.get(Calendar.MONTH));
        calendarDay2.day = (calendar.get(Calendar.DATE));
        calendarDay2.tag =" ";
        // Start and end are the same day, so the picker shows a single-day range on today.
        setSelectedRange(calendarDay1,calendarDay2);
    }

    /**
     * 设置选择的日期s
     */
    private  void setSelectedRange(CalendarDay startDay, CalendarDay endDay) {
        // With no data model or no selection holder, nothing is changed or redrawn.
        if (dataModel != null) {
            SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays = dataModel.selectedDays;
            if (selectedDays != null) {
                selectedDays.setFirst(startDay);
                dataModel.selectedDays.setLast(endDay);
                dayPicker.refresh();
            }
        }
    }

    private int position;
    public void show(View parentView, int position,int height){
        // This height replaces the one given to the constructor.
        setHeight(height);//直接设置显示高度
        showAsDropDown(parentView);
        // The stored position is what onPopDismiss and onClear later report, so it always reflects
        // the latest show call.
        this.position = position;
        if(animator != null) {
            // Each show replays the slide-in from the top.
            animator.start();
        }
    }

    /**
     * onDateSelected gets a display label plus start and end dates as yyyy-MM-dd strings;
     * onPopDismiss and onClear both receive the position given to show.
     */
    public interface CalendarListener {
        /**
         * 选择时间的回调
         * @param label
         * @param startDate
         */
        void onDateSelected(String label,String startDate,String endDate);
        void onPopDismiss(int position);
        void onClear(int position);
    }
}
