package xfkj.fitpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The health score (0 to 100) as a half ring that fills with it, the score in its middle.
 */
public class HealthScoreRadios extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int score;

    public HealthScoreRadios(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScore(int score) {
        this.score = score;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float stroke = 8 * density;
        float size = Math.min(getWidth(), getHeight() * 2) - stroke;
        ring.set((getWidth() - size) / 2, stroke / 2, (getWidth() + size) / 2, stroke / 2 + size);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.rgb(255, 230, 205));
        canvas.drawArc(ring, 180, 180, false, paint);
        paint.setColor(Color.rgb(255, 140, 40));
        canvas.drawArc(ring, 180, 180f * Math.max(0, Math.min(score, 100)) / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(7, 20, 39));
        paint.setTextSize(22 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(score), getWidth() / 2f, ring.centerY(), paint);
    }
}
