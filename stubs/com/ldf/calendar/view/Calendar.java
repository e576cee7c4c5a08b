// Replacement for the SuperCalendar library (com.ldf.calendar): one month as a grid of 6 weeks,
// its days drawn by the DayView; a tap selects a day and reports it.
package com.ldf.calendar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

/**
 * Draws the month set by showMonth (an offset from the current month) as 42 days in 7 columns and
 * 6 rows, starting on Sunday or Monday. The DayView paints each cell as SELECT, CURRENT_MONTH or
 * OTHER_MONTH. When a touch is released, its cell's day is selected through the adapter. A day
 * outside the shown month is first reported to onSelectOtherMonth as -1 or 1, and then every day
 * goes to onSelectDate.
 */
@SuppressLint("ViewConstructor")
public class Calendar extends View {
    private final CalendarViewAdapter adapter;
    private final OnSelectDateListener listener;
    private final CalendarAttr.WeekArrayType weekArrayType;
    private final DayView dayView;
    private CalendarDate seedDate;

    public Calendar(Context context, CalendarViewAdapter adapter, OnSelectDateListener listener,
                    CalendarAttr.WeekArrayType weekArrayType, DayView dayView) {
        super(context);
        this.adapter = adapter;
        this.listener = listener;
        this.weekArrayType = weekArrayType;
        this.dayView = dayView;
    }

    /** The first day of the month shown. */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    public void showMonth(int monthOffset) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.add(java.util.Calendar.MONTH, monthOffset);
        seedDate = new CalendarDate(c);
        invalidate();
    }

    private java.util.Calendar cellDay(int cell) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(seedDate.year, seedDate.month - 1, 1);
        int first = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY; // 0 = Sunday
        if (weekArrayType == CalendarAttr.WeekArrayType.Monday) {
            first = (first + 6) % 7;
        }
        c.add(java.util.Calendar.DAY_OF_MONTH, cell - first);
        return c;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (seedDate == null) {
            return;
        }
        int w = getWidth() / 7, h = getHeight() / 6;
        for (int i = 0; i < 42; i++) {
            CalendarDate day = new CalendarDate(cellDay(i));
            DayView.State state = day.equals(adapter.getSelectedDate()) ? DayView.State.SELECT
                    : day.month == seedDate.month ? DayView.State.CURRENT_MONTH : DayView.State.OTHER_MONTH;
            dayView.draw(canvas, i % 7 * w, i / 7 * h, w, h, day, state);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int col = Math.min(6, (int) (event.getX() * 7 / getWidth()));
            int row = Math.min(5, (int) (event.getY() * 6 / getHeight()));
            CalendarDate day = new CalendarDate(cellDay(row * 7 + col));
            adapter.select(day);
            if (day.month != seedDate.month) {
                listener.onSelectOtherMonth(day.year * 12 + day.month > seedDate.year * 12 + seedDate.month ? 1 : -1);
            }
            listener.onSelectDate(day);
        }
        return true;
    }
}
