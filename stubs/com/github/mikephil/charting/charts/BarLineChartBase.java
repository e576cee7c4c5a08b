// Replacement for MPAndroidChart (no registry here serves it; see README): the members the app calls.
// A chart with x and y axes: it lays out the content area, draws grid, axis and limit lines, the
// labels, then the data that the subclass draws with x(...) and y(...).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Lays out the content area and maps values into it with x(...) and y(...), which both read ranges
 * set in notifyDataSetChanged. onDraw draws the grid, the limit lines that go behind, then the
 * subclass's drawData, the limit lines that go in front, and then the labels. Unlike
 * MPAndroidChart, the right axis here gets labels only. It gets no grid lines, axis line or limit
 * lines, and its range never places anything.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mDrawGridBackground = false;
    protected boolean mClipValuesToContent = false;
    private static final ValueFormatter VALUES = new ValueFormatter() {
    };
    private float[] mOffsets;
    protected final RectF mContent = new RectF();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mDensity;

    public BarLineChartBase(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setClipValuesToContent(boolean enabled) {
        mClipValuesToContent = enabled;
    }

    // No gestures in this replacement, and the whole data is always in view (so the y range
    // always follows it): these set nothing.
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    /** Fixed offsets of the content area from the view's edges, in pixels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null && mData.getEntryCount() > 0) {
            mXAxis.calculate(mData.getXMin() - xSpace(), mData.getXMax() + xSpace());
            mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
            mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        }
        invalidate();
    }

    /** Room left and right of the outer x values (half a bar or candle). */
    protected float xSpace() {
        return 0f;
    }

    protected float x(float value) {
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        return mContent.left + (value - mXAxis.mAxisMinimum) / range * mContent.width();
    }

    /**
     * Every data set, and even the right axis's labels, are placed by the left axis's range.
     * MPAndroidChart maps each set by the axis it depends on. So a right axis given its own
     * minimum or maximum puts its labels differently here.
     */
    protected float y(float value) {
        float range = mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum;
        return mContent.bottom - (value - mAxisLeft.mAxisMinimum) / range * mContent.height();
    }

    protected float dp(float v) {
        return v * mDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        layoutContent();
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawGrid(canvas, mXAxis, true);
        // The right axis is never passed here, so it gets no grid or axis line. In MPAndroidChart
        // both y axes draw their own.
        drawGrid(canvas, mAxisLeft, false);
        drawLimitLines(canvas, true);
        canvas.save();
        if (mClipValuesToContent) {
            canvas.clipRect(mContent);
        }
        drawData(canvas);
        canvas.restore();
        drawLimitLines(canvas, false);
        drawLabels(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    private boolean labelled(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private void layoutContent() {
        float w = getWidth();
        float h = getHeight();
        if (mOffsets != null) {
            mContent.set(mOffsets[0], mOffsets[1], w - mOffsets[2], h - mOffsets[3]);
            return;
        }
        float pad = dp(10);
        float left = pad;
        float right = pad;
        float top = pad;
        float bottom = pad;
        if (labelled(mAxisLeft)) {
            left += labelWidth(mAxisLeft);
        }
        if (labelled(mAxisRight)) {
            right += labelWidth(mAxisRight);
        }
        if (labelled(mXAxis)) {
            float th = dp(mXAxis.getTextSize()) + dp(4);
            if (mXAxis.getPosition() != XAxis.XAxisPosition.TOP) {
                bottom += th;
            }
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                    || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                top += th;
            }
        }
        mContent.set(left, top, w - right, h - bottom);
    }

    private float labelWidth(YAxis axis) {
        mPaint.setTextSize(dp(axis.getTextSize()));
        float max = 0;
        for (float v : axis.getEntries()) {
            max = Math.max(max, mPaint.measureText(axis.getFormattedLabel(v)));
        }
        return max + dp(4);
    }

    private void drawGrid(Canvas canvas, AxisBase axis, boolean vertical) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawGridLinesEnabled()) {
            mPaint.setColor(axis.getGridColor());
            mPaint.setStrokeWidth(dp(1));
            mPaint.setPathEffect(axis.getGridDashPathEffect());
            for (float v : axis.getEntries()) {
                line(canvas, vertical, vertical ? x(v) : y(v));
            }
            mPaint.setPathEffect(null);
        }
        if (axis.isDrawAxisLineEnabled() && axis.getAxisLineWidth() > 0) {
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            if (vertical) {
                float yy = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mContent.top : mContent.bottom;
                canvas.drawLine(mContent.left, yy, mContent.right, yy, mPaint);
            } else {
                canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
            }
        }
        if (axis == mAxisLeft && mAxisLeft.isDrawZeroLineEnabled()) {
            mPaint.setColor(mAxisLeft.getZeroLineColor());
            mPaint.setStrokeWidth(dp(1));
            line(canvas, false, y(0));
        }
    }

    private void line(Canvas canvas, boolean vertical, float pos) {
        if (vertical) {
            canvas.drawLine(pos, mContent.top, pos, mContent.bottom, mPaint);
        } else {
            canvas.drawLine(mContent.left, pos, mContent.right, pos, mPaint);
        }
    }

    private void drawLimitLines(Canvas canvas, boolean behind) {
        for (AxisBase axis : new AxisBase[]{mXAxis, mAxisLeft}) {
            if (!axis.isEnabled() || axis.isDrawLimitLinesBehindDataEnabled() != behind) {
                continue;
            }
            for (LimitLine l : axis.getLimitLines()) {
                if (!l.isEnabled()) {
                    continue;
                }
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(l.getLineColor());
                mPaint.setStrokeWidth(dp(l.getLineWidth()));
                mPaint.setPathEffect(l.getDashPathEffect());
                line(canvas, axis == mXAxis, axis == mXAxis ? x(l.getLimit()) : y(l.getLimit()));
                mPaint.setPathEffect(null);
            }
        }
    }

    private void drawLabels(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        if (labelled(mXAxis)) {
            text(mXAxis, Paint.Align.CENTER);
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            for (float v : mXAxis.getEntries()) {
                String s = mXAxis.getFormattedLabel(v);
                if (pos != XAxis.XAxisPosition.TOP) {
                    canvas.drawText(s, x(v), mContent.bottom + dp(mXAxis.getTextSize()) + dp(2), mPaint);
                }
                if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                    canvas.drawText(s, x(v), mContent.top - dp(4), mPaint);
                }
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!labelled(axis)) {
                continue;
            }
            boolean left = axis == mAxisLeft;
            text(axis, left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (float v : axis.getEntries()) {
                canvas.drawText(axis.getFormattedLabel(v), left ? mContent.left - dp(4) : mContent.right + dp(4),
                        y(v) + dp(axis.getTextSize()) / 3f, mPaint);
            }
        }
    }

    private void text(AxisBase axis, Paint.Align align) {
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTextAlign(align);
    }

    /** The set's values as text above their points, while there are fewer than the visible count. */
    protected void drawValues(Canvas canvas, IDataSet<? extends Entry> set) {
        if (!set.isDrawValuesEnabled() || mData.getEntryCount() >= mMaxVisibleCount) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        // Value text is always black. MPAndroidChart uses the set's value text colour, which
        // defaults to black.
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            canvas.drawText(VALUES.getFormattedValue(e.getY()), x(e.getX()),
                    y(e.getY()) - dp(4), mPaint);
        }
    }
}
