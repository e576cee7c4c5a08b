/*
 * Draws a grey full ring with a red arc over it that starts at the top and sweeps progress/max of
 * the circle; setMax and setProgress each store one value and request a redraw.
 */
package xfkj.fitpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top in proportion to progress / max.
 */
public class RunningCircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RunningCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the smaller side, and the oval is inset by one stroke on
        // every edge; 240 px gives a stroke of 20.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.rgb(236, 236, 236));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(248, 66, 66));
        // Progress above max fills the ring; a max of 0 divides by 1 instead, which gives no arc.
        canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / Math.max(1, max), false, paint);
    }
}
