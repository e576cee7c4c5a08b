/*
 * Draws the step count in the middle of a ring whose coloured arc grows clockwise from the top
 * with steps over target. setSteps stores both numbers and requests a redraw, and onDraw rebuilds
 * the ring from the current size and density on each pass, reusing one Paint and one RectF.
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
 * Today's steps in a ring that fills as they reach the target, the count in its middle.
 */
public class MySportView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int steps;
    private int target;

    public MySportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSteps(int steps, int target) {
        this.steps = steps;
        this.target = target;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float stroke = 10 * density;
        // The ring is a square the size of the smaller side minus one stroke, centred, so half a
        // stroke stays inside each edge; at 300x200 px and density 2, the stroke is 20 and the
        // square is 180.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        ring.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.rgb(220, 240, 235));
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(Color.rgb(20, 187, 152));
        // Steps above target draw the full circle, and a target of zero skips the division and
        // draws no arc; 5000 of 8000 sweeps 225 degrees.
        canvas.drawArc(ring, -90, target > 0 ? 360f * Math.min(steps, target) / target : 0, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(7, 20, 39));
        paint.setTextSize(26 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(steps), getWidth() / 2f, getHeight() / 2f + 9 * density, paint);
    }
}
