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
 * draws one month (for the single-day picker its title "yyyy年MM月"; the week days from Sunday,
 * the days; days that can't be picked in grey, today in the accent colour, the picked days on
 * filled circles, the days between a range's ends on a light band; with isTag each day's tag
 * below it) and hands a tapped day to its SimpleMonthAdapter. Both pickers draw with it.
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

    private float titleHeight() {
        return adapter.showsTitle() ? 44 * density : 0;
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
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (int) (titleHeight() + weekHeight() + rows * rowHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        if (adapter.showsTitle()) {
            textPaint.setColor(Color.DKGRAY);
            canvas.drawText(String.format("%d年%02d月", year, month + 1), getWidth() / 2f,
                    titleHeight() / 2 + textPaint.getTextSize() / 3, textPaint);
        }
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], (i + 0.5f) * cellWidth,
                    titleHeight() + weekHeight() / 2 + textPaint.getTextSize() / 3, textPaint);
        }
        long today = SimpleMonthAdapter.today().epochDay();
        float radius = Math.min(cellWidth, rowHeight()) * 0.4f;
        for (int day = 1; day <= dayCount; day++) {
            int cell = firstColumn + day - 1;
            float cx = (cell % 7 + 0.5f) * cellWidth;
            float cy = titleHeight() + weekHeight() + (cell / 7 + 0.5f) * rowHeight();
            SimpleMonthAdapter.CalendarDay calendarDay = new SimpleMonthAdapter.CalendarDay(year, month, day);
            if (adapter.isSelectedEnd(calendarDay)) {
                canvas.drawCircle(cx, cy, radius, circlePaint);
                textPaint.setColor(Color.WHITE);
                tagPaint.setColor(Color.WHITE);
            } else {
                if (adapter.isInRange(calendarDay)) {
                    canvas.drawRect(cx - cellWidth / 2, cy - radius, cx + cellWidth / 2, cy + radius, rangePaint);
                }
                textPaint.setColor(adapter.isRefused(calendarDay) ? Color.LTGRAY
                        : calendarDay.epochDay() == today ? ACCENT : Color.BLACK);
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
        float top = titleHeight() + weekHeight();
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() >= top) {
            int cell = (int) ((event.getY() - top) / rowHeight()) * 7
                    + Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
            int day = cell - firstColumn + 1;
            if (day >= 1 && day <= dayCount) {
                adapter.onDayClick(new SimpleMonthAdapter.CalendarDay(year, month, day));
            }
        }
        return true;
    }
}
