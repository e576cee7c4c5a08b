// Replacement for MPAndroidChart (no registry here serves it; see README): the members the app calls.
// Candles: a shadow line from low to high and a body from open to close.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

/**
 * Draws each candle as a shadow line from low to high and a body from open to close, or a flat
 * line where the two are equal. Half an x unit of room is left at each end of the range.
 */
public class CandleStickChart extends BarLineChartBase<CandleData> {

    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xSpace() {
        return 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ICandleDataSet set : mData.getDataSets()) {
            CandleDataSet candles = (CandleDataSet) set;
            float half = 0.5f - candles.getBarSpace();
            for (int i = 0; i < set.getEntryCount(); i++) {
                CandleEntry e = set.getEntryForIndex(i);
                float cx = x(e.getX());
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(candles.getShadowWidth()));
                mPaint.setColor(candles.getShadowColor());
                canvas.drawLine(cx, y(e.getHigh()), cx, y(e.getLow()), mPaint);
                mPaint.setColor(candles.getBodyColor(e));
                float top = y(Math.max(e.getOpen(), e.getClose()));
                float bottom = y(Math.min(e.getOpen(), e.getClose()));
                if (e.getOpen() == e.getClose()) {
                    canvas.drawLine(x(e.getX() - half), top, x(e.getX() + half), top, mPaint);
                } else {
                    mPaint.setStyle(candles.getBodyStyle(e));
                    canvas.drawRect(x(e.getX() - half), top, x(e.getX() + half), bottom, mPaint);
                }
            }
            drawValues(canvas, set);
        }
    }
}
