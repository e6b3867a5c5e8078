package com.henry.calendarview.sql;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * Replacement (own code) of the CalendarView library copy's month view, which can't be had here:
 * draws one month (the week days from Sunday, the days; today in the accent colour, the ends of
 * the picked range on filled circles, the days between them on a light band; with isTag each
 * day's tag below it) and hands a tapped day to its SimpleMonthAdapter.
 */
public class SimpleMonthView extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ACCENT = 0xFF4BD3CA;
    private static final int RANGE = 0x334BD3CA;

    private final SimpleMonthAdapter adapter;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint();
    private final float density;
    private int year;
    private int month;
    private int firstColumn;
    private int dayCount;

    public SimpleMonthView(Context context, SimpleMonthAdapter adapter) {
        super(context);
        this.adapter = adapter;
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        tagPaint.setTextAlign(Paint.Align.CENTER);
        tagPaint.setTextSize(10 * density);
        circlePaint.setColor(ACCENT);
        rangePaint.setColor(RANGE);
    }

    void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        requestLayout();
        invalidate();
    }

    private float weekHeight() {
        return 32 * density;
    }

    private float rowHeight() {
        return (adapter.showsTag() ? 52 : 44) * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = (firstColumn + dayCount + 6) / 7;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (weekHeight() + rows * rowHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], (i + 0.5f) * cellWidth, weekHeight() / 2 + textPaint.getTextSize() / 3, textPaint);
        }
        Calendar now = Calendar.getInstance();
        SimpleMonthAdapter.CalendarDay today = new SimpleMonthAdapter.CalendarDay(
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
        float radius = Math.min(cellWidth, rowHeight()) * 0.4f;
        for (int day = 1; day <= dayCount; day++) {
            int cell = firstColumn + day - 1;
            float cx = (cell % 7 + 0.5f) * cellWidth;
            float cy = weekHeight() + (cell / 7 + 0.5f) * rowHeight();
            SimpleMonthAdapter.CalendarDay calendarDay = new SimpleMonthAdapter.CalendarDay(year, month, day);
            if (adapter.isSelectedEnd(calendarDay)) {
                canvas.drawCircle(cx, cy, radius, circlePaint);
                textPaint.setColor(Color.WHITE);
                tagPaint.setColor(Color.WHITE);
            } else {
                if (adapter.isInRange(calendarDay)) {
                    canvas.drawRect(cx - cellWidth / 2, cy - radius, cx + cellWidth / 2, cy + radius, rangePaint);
                }
                textPaint.setColor(calendarDay.epochDay() == today.epochDay() ? ACCENT : Color.BLACK);
                tagPaint.setColor(Color.GRAY);
            }
            if (adapter.showsTag()) {
                canvas.drawText(String.valueOf(day), cx, cy, textPaint);
                String tag = adapter.tagOf(calendarDay);
                if (tag != null) {
                    canvas.drawText(tag, cx, cy + tagPaint.getTextSize(), tagPaint);
                }
            } else {
                canvas.drawText(String.valueOf(day), cx, cy + textPaint.getTextSize() / 3, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() >= weekHeight()) {
            int cell = (int) ((event.getY() - weekHeight()) / rowHeight()) * 7
                    + Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
            int day = cell - firstColumn + 1;
            if (day >= 1 && day <= dayCount) {
                adapter.onDayClick(new SimpleMonthAdapter.CalendarDay(year, month, day));
            }
        }
        return true;
    }
}
