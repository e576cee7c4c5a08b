package xfkj.fitpro.view.chart;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Date;

import xfkj.fitpro.utils.MyTimeUtils;

/**
 * Labels the bars of a month, one a day from its first day, by the day of the month.
 */
public class MonthFormatter extends ValueFormatter {

    private final Date mMonthFirstDay;

    public MonthFormatter(BarChart chart, Date monthFirstDay) {
        mMonthFirstDay = monthFirstDay;
    }

    @Override
    public String getFormattedValue(float value) {
        int day = Math.round(value);
        return day < 0 || day >= MyTimeUtils.getDaysOfMonth(mMonthFirstDay) ? "" : String.valueOf(day + 1);
    }
}
