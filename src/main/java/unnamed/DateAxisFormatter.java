package unnamed;

import com.github.mikephil.charting.charts.Chart;

import java.util.Date;

import xfkj.fitpro.model.MeasureBloodModel;

/**
 * The x axis label: the time of the blood pressure reading at that x (the record its entry holds),
 * empty where no entry holds one.
 */
public class DateAxisFormatter extends ChartAxisFormatter {

    public DateAxisFormatter(Chart<?> chart) {
        super(chart, "HH:mm");
    }

    @Override
    protected Date dateOf(Object data) {
        return ((MeasureBloodModel) data).getDate();
    }
}
