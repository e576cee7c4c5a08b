package xfkj.fitpro.view.chart.mark;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The marker of the SpO2 chart, made from the given layout.
 */
public class SpoMarker extends MarkerView {

    public SpoMarker(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
