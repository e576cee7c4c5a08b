package unnamed;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

/**
 * The day chart's x axis: the value is the minute of the day, shown as HH:mm.
 */
public class HourAxisFormatter extends ValueFormatter {

    public HourAxisFormatter(Chart<?> chart) {
    }

    @Override
    public String getFormattedValue(float value) {
        int minute = Math.round(value);
        return String.format(Locale.ENGLISH, "%02d:%02d", minute / 60 % 24, minute % 60);
    }
}
