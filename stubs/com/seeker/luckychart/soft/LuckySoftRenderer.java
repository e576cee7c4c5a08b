// Replacement for LuckyChart (com.seeker.luckychart, not served by a registry here; see README):
// draws a whole ECG trace off screen, on the paper's grid, into a bitmap.
package com.seeker.luckychart.soft;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.seeker.luckychart.model.ECGPointValue;
import com.seeker.luckychart.strategy.ECGRenderStrategy;

import java.util.Arrays;

public class LuckySoftRenderer {
    private static final int HEIGHT = 320;
    private final ECGPointValue[] points;

    private LuckySoftRenderer(ECGPointValue[] points) {
        this.points = points;
    }

    public static LuckySoftRenderer instantiate(Context context, ECGPointValue[] points) {
        return new LuckySoftRenderer(points);
    }

    public Bitmap startRender() {
        int width = Math.max(1, (int) (points.length * ECGRenderStrategy.SAMPLE_WIDTH));
        Bitmap bitmap = Bitmap.createBitmap(width, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        ECGRenderStrategy strategy = new ECGRenderStrategy();
        strategy.drawGrid(canvas, width, HEIGHT);
        strategy.drawLine(canvas, Arrays.asList(points), HEIGHT / 2f);
        return bitmap;
    }
}
