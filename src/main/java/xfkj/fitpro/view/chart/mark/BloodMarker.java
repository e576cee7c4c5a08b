package xfkj.fitpro.view.chart.mark;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The marker of the blood pressure chart, made from the given layout.
 */
public class BloodMarker extends MarkerView {

    public BloodMarker(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
