package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Replacement of Android-PickerView's time picker (the library is not served here): a wheel for
 * each column the type asks for (year, month, day, hours, minutes, seconds); confirming reports
 * the date set with those fields changed to the wheels' values.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] FIRST = {1900, 1, 1, 0, 0, 0};
    private static final int[] LAST = {2100, 12, 31, 23, 59, 59};

    private final WheelView[] columns = new WheelView[6];
    private Calendar date = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        int n = 0;
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) {
                continue;
            }
            List<Integer> values = new ArrayList<>();
            // The day column always lists 1 to 31, while the library fits the day wheel to the
            // chosen month, so returnData clamps the day instead: 31 with April chosen gives 30.
            for (int v = FIRST[i]; v <= LAST[i]; v++) {
                values.add(v);
            }
            columns[i] = wheel(n++);
            columns[i].setAdapter(new ArrayWheelAdapter<>(values));
            columns[i].setLabel(options.labels[i]);
        }
        setDate(date);
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
        for (int i = 0; i < 6; i++) {
            if (columns[i] != null) {
                columns[i].setCurrentItem(value(date, i) - FIRST[i]);
            }
        }
    }

    private static int value(Calendar c, int i) {
        return c.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
    }

    @Override
    public void returnData() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            int v = columns[i] != null ? FIRST[i] + columns[i].getCurrentItem() : value(date, i);
            if (FIELDS[i] == Calendar.MONTH) {
                v--;
            }
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                v = Math.min(v, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            c.set(FIELDS[i], v);
        }
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(c.getTime(), clickView);
        }
    }
}
