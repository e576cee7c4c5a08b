package xfkj.fitpro.view.chart;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DateFormatSymbols;

/**
 * Labels the seven bars of a week, Monday first, by their weekday.
 */
public class WeekFormatter extends ValueFormatter {

    private final String[] mWeekdays = new DateFormatSymbols().getShortWeekdays();

    public WeekFormatter(BarChart chart) {
    }

    @Override
    public String getFormattedValue(float value) {
        int day = Math.round(value);
        // Calendar's weekdays run from Sunday (1); bar 0 is Monday (2).
        return day < 0 || day > 6 ? "" : mWeekdays[(day + 1) % 7 + 1];
    }
}
