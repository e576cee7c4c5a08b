/*
 * Shows a paging month calendar in a dialog. setCalendarView must supply the adapter before the
 * view is created, because onCreateView puts it straight on the MonthPager. The pager opens at
 * CURRENT_DAY_INDEX, and on each page change the title is recomputed as year/month from today,
 * offset by the page's distance from that index.
 */
package xfkj.fitpro.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.view.MonthPager;
import com.legend.youhuo.watch.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * The month calendar of a measure screen: the months of the given calendar adapter, this month
 * first, with the month shown as its title. The adapter's listener takes the picked day.
 */
public class CalendarDialog extends DialogFragment {
    private CalendarViewAdapter calendarView;

    public void setCalendarView(CalendarViewAdapter calendarView) {
        this.calendarView = calendarView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_calendar, container, false);
        TextView title = view.findViewById(R.id.tv_month);
        MonthPager pager = view.findViewById(R.id.calendar_view);
        pager.setAdapter(calendarView);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showMonth(title, position);
            }
        });
        // The title is also written directly, so it is filled even if no page change event
        // follows.
        pager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        showMonth(title, MonthPager.CURRENT_DAY_INDEX);
        return view;
    }

    private void showMonth(TextView title, int position) {
        Calendar month = Calendar.getInstance();
        // Shifts today by position minus the index in months. For example, two pages back from a
        // February gives month 12 of the year before, since Calendar.add carries the year.
        month.add(Calendar.MONTH, position - MonthPager.CURRENT_DAY_INDEX);
        // Calendar months are zero-based, hence +1. The English locale keeps the digits ASCII
        // whatever the device locale, e.g. year and month padded as 4 and 2 digits.
        title.setText(String.format(Locale.ENGLISH, "%04d/%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
    }
}
