// Replacement for MPAndroidChart (no registry here serves it; see README): the members the app calls.
// Lines through the points (straight segments whatever the mode), the fill below them, circles.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Joins the points with straight lines. Where filling is on, it fills down to the bottom of the
 * content area. MPAndroidChart's default fill formatter instead stops at zero when the set has
 * values on both sides of it.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            int n = set.getEntryCount();
            if (n == 0) {
                continue;
            }
            LineDataSet line = (LineDataSet) set;
            Path path = new Path();
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(x(e.getX()), y(e.getY()));
                } else {
                    path.lineTo(x(e.getX()), y(e.getY()));
                }
            }
            if (line.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(x(set.getEntryForIndex(n - 1).getX()), mContent.bottom);
                fill.lineTo(x(set.getEntryForIndex(0).getX()), mContent.bottom);
                fill.close();
                Drawable drawable = line.getFillDrawable();
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                    drawable.draw(canvas);
                    canvas.restore();
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(line.getFillColor());
                    // The alpha is fixed at 85, ignoring the set's fill alpha, which in
                    // MPAndroidChart only defaults to 85.
                    mPaint.setAlpha(85);
                    canvas.drawPath(fill, mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(line.getLineWidth()));
            canvas.drawPath(path, mPaint);
            if (line.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < n; i++) {
                    Entry e = set.getEntryForIndex(i);
                    mPaint.setColor(line.getCircleColor());
                    canvas.drawCircle(x(e.getX()), y(e.getY()), dp(line.getCircleRadius()), mPaint);
                    if (line.isDrawCircleHoleEnabled() && line.getCircleHoleRadius() < line.getCircleRadius()) {
                        // The hole is always white. MPAndroidChart uses the set's circle hole
                        // colour, which defaults to white.
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x(e.getX()), y(e.getY()), dp(line.getCircleHoleRadius()), mPaint);
                    }
                }
            }
            drawValues(canvas, set);
        }
    }
}
