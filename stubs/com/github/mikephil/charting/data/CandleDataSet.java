// Replacement for MPAndroidChart (no registry here serves it; see README): the members the app calls.
// The entries of a candle chart: shadow, and the body's colour and style by direction.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {
    private float mShadowWidth = 3f;
    private float mBarSpace = 0.1f;
    /**
     * Unset colours are -1 here, where MPAndroidChart marks them with ColorTemplate.COLOR_SKIP, so
     * a colour of -1 (opaque white) counts as unset and gives the set's colour.
     */
    private int mShadowColor = -1;
    private int mNeutralColor = -1;
    private int mIncreasingColor = -1;
    private int mDecreasingColor = -1;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> values, String label) {
        super(values, label);
    }

    @Override
    protected float entryLow(CandleEntry e) {
        return e.getLow();
    }

    @Override
    protected float entryHigh(CandleEntry e) {
        return e.getHigh();
    }

    public void setShadowWidth(float width) {
        mShadowWidth = width;
    }

    public float getShadowWidth() {
        return mShadowWidth;
    }

    public void setBarSpace(float space) {
        mBarSpace = Math.max(0f, Math.min(0.45f, space));
    }

    public float getBarSpace() {
        return mBarSpace;
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
    }

    /** -1 (unset) means the set's colour. */
    public int getShadowColor() {
        return mShadowColor == -1 ? getColor() : mShadowColor;
    }

    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingPaintStyle = style;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingPaintStyle = style;
    }

    /** The body's colour for close above, below or at open. */
    public int getBodyColor(CandleEntry e) {
        int c = e.getClose() > e.getOpen() ? mIncreasingColor
                : e.getClose() < e.getOpen() ? mDecreasingColor : mNeutralColor;
        return c == -1 ? getColor() : c;
    }

    public Paint.Style getBodyStyle(CandleEntry e) {
        return e.getClose() > e.getOpen() ? mIncreasingPaintStyle : mDecreasingPaintStyle;
    }
}
