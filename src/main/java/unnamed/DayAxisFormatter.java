package unnamed;

import com.github.mikephil.charting.charts.Chart;

/**
 * The x axis label: the day of the month of the candle at that x (the date its entry
 * holds), empty where no entry holds one.
 */
public class DayAxisFormatter extends ChartAxisFormatter {

    public DayAxisFormatter(Chart<?> chart) {
        super(chart, "d");
    }
}
