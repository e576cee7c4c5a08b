package xfkj.fitpro.view.chart.mark;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The marker of the heart chart, made from the given layout.
 */
public class HeartRateMarker extends MarkerView {

    public HeartRateMarker(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
