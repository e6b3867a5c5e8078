/*
 * Draws and handles one month of the grouped calendar as a single custom view. setMonth works out
 * the column of day 1 and the day count, onMeasure sizes the view to two header rows plus the
 * needed week rows, onDraw paints each day, and onTouchEvent turns a tap into a day. Dates are
 * compared as integer keys year*10000+month*100+day, so the shared selectedDays object, read on
 * every draw, decides the range colouring.
 */
package calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.andexert.calendarlistview.library.R;
import com.andexert.calendarlistview.library.group.SimpleMonthGroupAdapter;

import java.util.Calendar;

/**
 * 分组日历的一个月：标题"yyyy年MM月"、星期（从周日起）和日期。今天以前的日期为灰色且不可点，
 * 选中区间的两端画实心圆，中间的日期同色；颜色和字号取自 DayPickerView 的属性
 */
public class DayCellView extends View {

    public interface OnDayClickListener {
        void onDayClick(DayCellView view, SimpleMonthGroupAdapter.CalendarDay day);
    }

    /**
     * Index 0 is Sunday, matching firstColumn, which counts from Sunday.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int currentDayColor;
    private final int normalDayColor;
    private final int previousDayColor;
    private final int selectedDayTextColor;
    private final float density;

    private OnDayClickListener onDayClickListener;
    private SimpleMonthGroupAdapter.SelectedDays<SimpleMonthGroupAdapter.CalendarDay> selectedDays;
    private int year;
    private int month;
    private int firstColumn;
    private int dayCount;

    public DayCellView(Context context, TypedArray typedArray) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        // Colours and day text size come from the attributes passed in, with these defaults where
        // an attribute is unset; the text size defaults to 14dp.
        currentDayColor = typedArray.getColor(R.styleable.DayPickerView_colorCurrentDay, 0xFFFF6A3C);
        normalDayColor = typedArray.getColor(R.styleable.DayPickerView_colorNormalDay, Color.BLACK);
        previousDayColor = typedArray.getColor(R.styleable.DayPickerView_colorPreviousDay, Color.LTGRAY);
        selectedDayTextColor = typedArray.getColor(R.styleable.DayPickerView_colorSelectedDayText, Color.WHITE);
        selectedPaint.setColor(typedArray.getColor(R.styleable.DayPickerView_colorSelectedDayBackground, 0xFF4BD3CA));
        textPaint.setTextSize(typedArray.getDimensionPixelSize(R.styleable.DayPickerView_textSizeDay, (int) (14 * density)));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    /**
     * @param month 0-11
     */
    public void setMonth(int year, int month, SimpleMonthGroupAdapter.SelectedDays<SimpleMonthGroupAdapter.CalendarDay> selectedDays) {
        this.year = year;
        this.month = month;
        this.selectedDays = selectedDays;
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so only the year, the month and day 1 count.
        calendar.clear();
        calendar.set(year, month, 1);
        // Column of day 1: a Sunday gives 0, a Saturday gives 6.
        firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Both calls are needed, since the row count, and so the height, can change between
        // months.
        requestLayout();
        invalidate();
    }

    private float rowHeight() {
        return 44 * density;
    }

    private float headerHeight() {
        return 2 * rowHeight();
    }

    private static int key(int year, int month, int day) {
        // With month 0-11 and day at most 31 the parts never overlap, so keys order like dates:
        // month 11, day 31 gives year*10000+1131, which is below (year+1)*10000+1.
        return year * 10000 + month * 100 + day;
    }

    private static int key(SimpleMonthGroupAdapter.CalendarDay day) {
        // -1 matches no real day, so a missing end draws no circle.
        return day == null ? -1 : key(day.year, day.month, day.day);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rounds up to whole weeks: firstColumn 6 with 31 days gives (6+31+6)/7 = 6 rows;
        // firstColumn 0 with 28 days gives 4.
        int rows = (firstColumn + dayCount + 6) / 7;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (headerHeight() + rows * rowHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        // A third of the text size moves the baseline down so the text sits near the middle of its
        // row.
        float textOffset = textPaint.getTextSize() / 3;
        textPaint.setColor(normalDayColor);
        canvas.drawText(String.format("%d年%02d月", year, month + 1), getWidth() / 2f, rowHeight() / 2 + textOffset, textPaint);
        textPaint.setColor(previousDayColor);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], (i + 0.5f) * cellWidth, rowHeight() * 1.5f + textOffset, textPaint);
        }
        Calendar now = Calendar.getInstance();
        int today = key(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
        // setMonth must have set selectedDays before the first draw.
        int first = key(selectedDays.getFirst());
        int last = key(selectedDays.getLast());
        for (int day = 1; day <= dayCount; day++) {
            // Position in the grid: the column is cell % 7 and the row is cell / 7, below the two
            // header rows.
            int cell = firstColumn + day - 1;
            float cx = (cell % 7 + 0.5f) * cellWidth;
            float cy = headerHeight() + (cell / 7 + 0.5f) * rowHeight();
            int dayKey = key(year, month, day);
            // The order of these tests sets priority: range ends first, then days inside a
            // complete range, so selection colours win over past and today colours.
            if (dayKey == first || dayKey == last) {
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight()) * 0.4f, selectedPaint);
                textPaint.setColor(selectedDayTextColor);
            } else if (first != -1 && last != -1 && dayKey > first && dayKey < last) {
                textPaint.setColor(selectedPaint.getColor());
            } else if (dayKey < today) {
                textPaint.setColor(previousDayColor);
            } else if (dayKey == today) {
                textPaint.setColor(currentDayColor);
            } else {
                textPaint.setColor(normalDayColor);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() >= headerHeight() && onDayClickListener != null) {
            // The row comes from the distance below the header; the column is capped at 6, so a
            // touch at the right edge stays in the last column.
            int cell = (int) ((event.getY() - headerHeight()) / rowHeight()) * 7
                    + Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
            // For example, with firstColumn 3 a tap in row 0, column 5 gives cell 5 and day 3.
            // Taps on the blank cells before day 1 or after the last day fall outside 1..dayCount
            // and are ignored.
            int day = cell - firstColumn + 1;
            Calendar now = Calendar.getInstance();
            // Days before today are not reported, matching their grey drawing.
            if (day >= 1 && day <= dayCount
                    && key(year, month, day) >= key(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE))) {
                onDayClickListener.onDayClick(this, new SimpleMonthGroupAdapter.CalendarDay(year, month, day));
            }
        }
        // Always true, so the view keeps the whole gesture, including ACTION_UP, even when nothing
        // is reported.
        return true;
    }
}
