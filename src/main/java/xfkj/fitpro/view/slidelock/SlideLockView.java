/*
 * Draws a rounded track with a label and a round knob whose diameter is the view height, and moves
 * the knob with the finger. A down touch is accepted only on or left of the knob's right edge.
 * Moves clamp the knob between 0 and width minus height. On up or cancel the knob snaps back to 0,
 * and if it had reached the end the listener is called once for that gesture.
 */
package xfkj.fitpro.view.slidelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import xfkj.fitpro.R;

/**
 * A slider that unlocks when its knob is dragged to the far end: the listener hears it once, and a
 * knob let go before the end goes back to the start.
 */
public class SlideLockView extends View {

    public interface OnLockListener {
        void onOpenLockSuccess();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;
    private OnLockListener mLockListener;
    private float mKnobX;
    /**
     * Offset of the finger from the knob's left edge at touch down, so dragging keeps the same
     * point of the knob under the finger.
     */
    private float mDownX = -1;

    public SlideLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText = context.getString(R.string.slide_to_finish);
    }

    public void setLockListener(OnLockListener lockListener) {
        mLockListener = lockListener;
    }

    /**
     * Leftmost knob position at which the knob's right edge meets the view's right edge; a 600×100
     * view gives 500.
     */
    private float maxKnobX() {
        return getWidth() - getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Refusing the down means the view receives no later events of that gesture.
                if (event.getX() > mKnobX + getHeight()) {
                    return false;
                }
                mDownX = event.getX() - mKnobX;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: a 600×100 view grabbed 30 px into the knob with the finger at 560 gives
                // 530, clamped to 500, the end.
                mKnobX = Math.max(0, Math.min(maxKnobX(), event.getX() - mDownX));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // True only if the last move clamped the knob at the end.
                boolean unlocked = mKnobX >= maxKnobX();
                // The knob is reset and redrawn before the listener runs, so it is back at the
                // start whatever the listener does.
                mKnobX = 0;
                invalidate();
                if (unlocked && mLockListener != null) {
                    mLockListener.onOpenLockSuccess();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), h), h / 2, h / 2, mPaint);
        mPaint.setColor(0xFF555555);
        mPaint.setTextSize(h * 0.35f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The label is centred half a knob to the right of the track's middle, with its baseline
        // at 62% of the height.
        canvas.drawText(mText, getWidth() / 2f + h / 2, h * 0.62f, mPaint);
        mPaint.setColor(getResources().getColor(R.color.theme_color));
        // The radius is 4 px less than half the height, leaving a margin inside the track.
        canvas.drawCircle(mKnobX + h / 2, h / 2, h / 2 - 4, mPaint);
    }
}
