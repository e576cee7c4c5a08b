// Replacement for the SuperCalendar library (com.ldf.calendar): the month pages of a MonthPager
// (three Calendar views, reused in turn), the selected day and the marked days.
package com.ldf.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.DayView;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Three Calendar views serve all 2 × CURRENT_DAY_INDEX pages in turn. instantiateItem takes view
 * position mod 3, shows the month that lies position − CURRENT_DAY_INDEX months from now, tags the
 * view with its position and moves it into the container. The adapter holds the selected day, and
 * select and setMarkData redraw all three views.
 */
public class CalendarViewAdapter extends PagerAdapter {
    private final ArrayList<Calendar> pagers = new ArrayList<>();
    private CalendarDate selectedDate = new CalendarDate(java.util.Calendar.getInstance());

    public CalendarViewAdapter(Context context, OnSelectDateListener listener,
                               CalendarAttr.WeekArrayType weekArrayType, DayView dayView) {
        for (int i = 0; i < 3; i++) {
            pagers.add(new Calendar(context, this, listener, weekArrayType, dayView));
        }
    }

    public ArrayList<Calendar> getPagers() {
        return pagers;
    }

    public void setMarkData(HashMap<String, String> markData) {
        Utils.saveMarkData(markData);
        invalidatePagers();
    }

    public CalendarDate getSelectedDate() {
        return selectedDate;
    }

    public void select(CalendarDate date) {
        selectedDate = date;
        invalidatePagers();
    }

    private void invalidatePagers() {
        for (Calendar calendar : pagers) {
            calendar.invalidate();
        }
    }

    @Override
    public int getCount() {
        return MonthPager.CURRENT_DAY_INDEX * 2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Calendar calendar = pagers.get(position % pagers.size());
        calendar.showMonth(position - MonthPager.CURRENT_DAY_INDEX);
        calendar.setTag(position);
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // A reused page may already show another month: only a page still at this position goes.
        Calendar calendar = (Calendar) object;
        if (Integer.valueOf(position).equals(calendar.getTag())) {
            container.removeView(calendar);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
