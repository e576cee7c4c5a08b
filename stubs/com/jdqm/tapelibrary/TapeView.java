/*
 * Replacement for TapeView (com.jdqm.tapelibrary), which no registry here serves: a ruler to pick
 * a value between a minimum and a maximum in steps, by dragging it under the centre mark. Only the
 * members the app calls.
 */
package com.jdqm.tapelibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TapeView extends View {
    public interface OnValueChangeListener {
        void onChange(float value);
    }

    private static final float SPACING_DP = 10;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float value, min, max = 100, per = 1;
    private int perCount = 10;
    private float lastX;
    private OnValueChangeListener listener;

    public TapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** value shown at the centre, the range, the step of one tick and the ticks between labels. */
    public void setValue(float value, float min, float max, float per, int perCount) {
        this.min = min;
        this.max = max;
        this.per = per;
        this.perCount = perCount;
        this.value = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private float spacing() {
        return SPACING_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f, spacing = spacing();
        paint.setColor(Color.GRAY);
        for (int i = 0; min + i * per <= max; i++) {
            float x = centre + (min + i * per - value) / per * spacing;
            if (x < 0 || x > getWidth()) continue;
            boolean label = i % perCount == 0;
            paint.setStrokeWidth(label ? 3 : 1);
            canvas.drawLine(x, 0, x, getHeight() * (label ? 0.5f : 0.3f), paint);
            if (label) canvas.drawText(String.valueOf((int) (min + i * per)), x, getHeight() * 0.8f, paint);
        }
        paint.setColor(Color.rgb(0x14, 0xBB, 0x98));
        paint.setStrokeWidth(5);
        canvas.drawLine(centre, 0, centre, getHeight() * 0.6f, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            int steps = Math.round((lastX - event.getX()) / spacing());
            if (steps != 0) {
                lastX = event.getX();
                float next = Math.max(min, Math.min(max, value + steps * per));
                if (next != value) {
                    value = next;
                    invalidate();
                    if (listener != null) listener.onChange(value);
                }
            }
        }
        return true;
    }
}
