package unnamed;

import com.github.mikephil.charting.charts.Chart;

/**
 * The x axis label: the date of the candle at that x (the date its entry
 * holds), empty where no entry holds one.
 */
public class WeekAxisFormatter extends ChartAxisFormatter {

    public WeekAxisFormatter(Chart<?> chart) {
        super(chart, "MM/dd");
    }
}
