// Replacement for the SuperCalendar library (com.ldf.calendar): draws one day cell of the month
// grid from a layout that the app's subclass fills in refreshContent().
package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import com.ldf.calendar.model.CalendarDate;

public abstract class DayView {
    public enum State {
        CURRENT_MONTH, OTHER_MONTH, SELECT
    }

    protected final View view;
    protected CalendarDate day;
    protected State state;

    public DayView(Context context, int layoutResource) {
        view = LayoutInflater.from(context).inflate(layoutResource, null);
    }

    /** Sets the views of the layout for {@link #day} in {@link #state}. */
    public abstract void refreshContent();

    void draw(Canvas canvas, int left, int top, int width, int height, CalendarDate day, State state) {
        this.day = day;
        this.state = state;
        refreshContent();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        canvas.save();
        canvas.translate(left, top);
        view.draw(canvas);
        canvas.restore();
    }
}
