package xfkj.fitpro.view.chart;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

import xfkj.fitpro.utils.MyTimeUtils;

/**
 * Labels the twelve bars of a year, one a month from its first month, by the month's short name.
 */
public class YearFormatter extends ValueFormatter {

    private final Date mYearFirstDay;

    public YearFormatter(BarChart chart, Date yearFirstDay) {
        mYearFirstDay = yearFirstDay;
    }

    @Override
    public String getFormattedValue(float value) {
        int month = Math.round(value);
        return month < 0 || month > 11 ? "" : new SimpleDateFormat("MMM").format(MyTimeUtils.getFutureMonthFirstDay(mYearFirstDay, month));
    }
}
