package com.henry.calendarview.order;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * Replacement (own code) of the CalendarView library copy's month view, which can't be had here:
 * draws one month (title "yyyy年MM月", the week days from Sunday, the days; days before today in
 * grey, today in the accent colour, the selected day on a filled circle) and hands a tapped day
 * to its SimpleMonthAdapter.
 */
public class SimpleMonthView extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ACCENT = 0xFF4BD3CA;

    private final SimpleMonthAdapter adapter;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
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
        circlePaint.setColor(ACCENT);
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

    private float titleHeight() {
        return 44 * density;
    }

    private float weekHeight() {
        return 32 * density;
    }

    private float rowHeight() {
        return 44 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = (firstColumn + dayCount + 6) / 7;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (int) (titleHeight() + weekHeight() + rows * rowHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        textPaint.setColor(Color.DKGRAY);
        canvas.drawText(String.format("%d年%02d月", year, month + 1), getWidth() / 2f,
                titleHeight() / 2 + textPaint.getTextSize() / 3, textPaint);
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], (i + 0.5f) * cellWidth,
                    titleHeight() + weekHeight() / 2 + textPaint.getTextSize() / 3, textPaint);
        }
        int today = SimpleMonthAdapter.todayKey();
        for (int day = 1; day <= dayCount; day++) {
            int cell = firstColumn + day - 1;
            float cx = (cell % 7 + 0.5f) * cellWidth;
            float cy = titleHeight() + weekHeight() + (cell / 7 + 0.5f) * rowHeight();
            SimpleMonthAdapter.CalendarDay calendarDay = new SimpleMonthAdapter.CalendarDay(year, month, day);
            if (adapter.isSelected(calendarDay)) {
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight()) * 0.4f, circlePaint);
                textPaint.setColor(Color.WHITE);
            } else if (calendarDay.key() < today) {
                textPaint.setColor(Color.LTGRAY);
            } else if (calendarDay.key() == today) {
                textPaint.setColor(ACCENT);
            } else {
                textPaint.setColor(Color.BLACK);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textPaint.getTextSize() / 3, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float top = titleHeight() + weekHeight();
            if (event.getY() >= top) {
                int cell = (int) ((event.getY() - top) / rowHeight()) * 7 + Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
                int day = cell - firstColumn + 1;
                if (day >= 1 && day <= dayCount) {
                    adapter.onDayClick(new SimpleMonthAdapter.CalendarDay(year, month, day));
                }
            }
        }
        return true;
    }
}
