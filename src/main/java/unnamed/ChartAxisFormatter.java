package unnamed;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The x axis label: the time of the SpO2 reading at that x (the date its entry
 * holds), empty where no entry holds one. The other date axes format with their own pattern.
 */
public class ChartAxisFormatter extends ValueFormatter {
    private final Chart<?> chart;
    private final String pattern;

    public ChartAxisFormatter(Chart<?> chart) {
        this(chart, "HH:mm");
    }

    protected ChartAxisFormatter(Chart<?> chart, String pattern) {
        this.chart = chart;
        this.pattern = pattern;
    }

    /** The date that an entry's data stands for. */
    protected Date dateOf(Object data) {
        return (Date) data;
    }

    @Override
    public String getFormattedValue(float value) {
        for (IDataSet<? extends Entry> set : chart.getData().getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() == value && e.getData() != null) {
                    return new SimpleDateFormat(pattern, Locale.ENGLISH).format(dateOf(e.getData()));
                }
            }
        }
        return "";
    }
}
