// Replacement for LuckyChart (com.seeker.luckychart, not served by a registry here; see README):
// a live ECG chart. While resumed it asks its callback for the next samples every frame (16 ms)
// (updatePointsToRender) and draws the latest of each line over the paper's grid.
package com.seeker.luckychart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.seeker.luckychart.model.ECGChartData;
import com.seeker.luckychart.model.ECGPointValue;
import com.seeker.luckychart.strategy.ECGRenderStrategy;

public class ECGChartView extends View {
    private static final long FRAME_MILLIS = 16;

    public interface FrameRenderCallback {
        /** Called every frame; the argument is the time in ms since the chart was resumed. */
        void onPrepareNextFrame(long frameTime);
    }

    private final ECGRenderStrategy renderStrategy = new ECGRenderStrategy();
    private ECGChartData chartData;
    private boolean drawGrid;
    private FrameRenderCallback frameRenderCallback;
    private boolean running;
    private long resumedAt;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (frameRenderCallback != null) {
                frameRenderCallback.onPrepareNextFrame(SystemClock.uptimeMillis() - resumedAt);
            }
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public ECGChartView(Context context) {
        super(context);
    }

    public ECGChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Empty traces, one per line, drawn with the paper's grid or without. */
    public void initDefaultChartData(boolean drawGrid, boolean drawBackground) {
        this.drawGrid = drawGrid;
        chartData = new ECGChartData(renderStrategy.getEcgLineCount());
        if (drawBackground) {
            setBackgroundColor(Color.WHITE);
        }
    }

    public ECGChartData getChartData() {
        return chartData;
    }

    public ECGRenderStrategy getECGRenderStrategy() {
        return renderStrategy;
    }

    public void setFrameRenderCallback(FrameRenderCallback callback) {
        frameRenderCallback = callback;
    }

    public void updatePointsToRender(ECGPointValue[][] points) {
        if (chartData != null) {
            chartData.append(points);
            invalidate();
        }
    }

    public void onResume() {
        if (!running) {
            running = true;
            resumedAt = SystemClock.uptimeMillis();
            postDelayed(frame, FRAME_MILLIS);
        }
    }

    public void onPause() {
        running = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawGrid) {
            renderStrategy.drawGrid(canvas, getWidth(), getHeight());
        }
        if (chartData == null) {
            return;
        }
        chartData.setCapacity((int) (getWidth() / ECGRenderStrategy.SAMPLE_WIDTH) + 1);
        int lines = chartData.getLines().size();
        for (int i = 0; i < lines; i++) {
            renderStrategy.drawLine(canvas, chartData.getLines().get(i), getHeight() * (i + 0.5f) / lines);
        }
    }
}
