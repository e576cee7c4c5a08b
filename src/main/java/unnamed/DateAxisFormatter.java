package unnamed;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import xfkj.fitpro.model.MeasureBloodModel;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The x axis label: the time of the blood pressure reading at that x (the record its entry holds),
 * empty where no entry holds one.
 */
public class DateAxisFormatter extends ValueFormatter {
    private final Chart<?> chart;

    public DateAxisFormatter(Chart<?> chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value) {
        for (IDataSet<? extends Entry> set : chart.getData().getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() == value && e.getData() != null) {
                    return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(((MeasureBloodModel) e.getData()).getDate());
                }
            }
        }
        return "";
    }
}
