// Replacement for LuckyChart (com.seeker.luckychart; see README): how an ECG is drawn: its
// lines (leads), the paper's grid and the scale of a sample.
package com.seeker.luckychart.strategy;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.seeker.luckychart.model.ECGPointValue;

import java.util.List;

public class ECGRenderStrategy {
    /** Pixels per sample along the time axis, and per millivolt. */
    public static final float SAMPLE_WIDTH = 2f;
    public static final float MILLIVOLT_HEIGHT = 80f;
    private static final float GRID = 16f;

    private final Paint gridPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ECGRenderStrategy() {
        gridPaint.setColor(Color.rgb(248, 196, 196));
        gridPaint.setStrokeWidth(1f);
        linePaint.setColor(Color.rgb(30, 30, 30));
        linePaint.setStrokeWidth(2f);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public int getEcgLineCount() {
        return 1;
    }

    public void drawGrid(Canvas canvas, int width, int height) {
        for (float x = 0; x <= width; x += GRID) {
            canvas.drawLine(x, 0, x, height, gridPaint);
        }
        for (float y = 0; y <= height; y += GRID) {
            canvas.drawLine(0, y, width, y, gridPaint);
        }
    }

    /** Draws a line's samples from the left, centred on baseY. */
    public void drawLine(Canvas canvas, List<ECGPointValue> points, float baseY) {
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine((i - 1) * SAMPLE_WIDTH, baseY - points.get(i - 1).getCoordinateY() * MILLIVOLT_HEIGHT,
                    i * SAMPLE_WIDTH, baseY - points.get(i).getCoordinateY() * MILLIVOLT_HEIGHT, linePaint);
        }
    }
}
