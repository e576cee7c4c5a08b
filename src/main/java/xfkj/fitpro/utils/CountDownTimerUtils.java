/*
 * Wraps Android's CountDownTimer so one object can be set up once and started again and again.
 * Each start throws away any running count and builds a fresh timer from the current duration and
 * interval.
 */
package xfkj.fitpro.utils;

import android.os.CountDownTimer;

/**
 * A restartable count-down: calls the tick delegate every interval with the time left and the
 * finish delegate at the end. start() must run on a thread with a Looper (the UI thread).
 */
public class CountDownTimerUtils {

    public interface TickDelegate {
        void onTick(long millisUntilFinished);
    }

    public interface FinishDelegate {
        void onFinish();
    }

    /**
     * These are read only when start() runs, so changing them affects the next start, not a count
     * already running.
     */
    private long mMillisInFuture;
    private long mCountDownInterval;
    private TickDelegate mTickDelegate;
    private FinishDelegate mFinishDelegate;
    private CountDownTimer mCountDownTimer;

    /**
     * Each call makes a new, independent timer, and nothing is shared between them.
     */
    public static CountDownTimerUtils getCountDownTimer() {
        return new CountDownTimerUtils();
    }

    public void setMillisInFuture(long millisInFuture) {
        mMillisInFuture = millisInFuture;
    }

    public void setCountDownInterval(long countDownInterval) {
        mCountDownInterval = countDownInterval;
    }

    public void setTickDelegate(TickDelegate tickDelegate) {
        mTickDelegate = tickDelegate;
    }

    public void setFinishDelegate(FinishDelegate finishDelegate) {
        mFinishDelegate = finishDelegate;
    }

    public void start() {
        // Cancelling first keeps two counts from ticking at once when start is called again.
        cancel();
        mCountDownTimer = new CountDownTimer(mMillisInFuture, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The delegate field is read on every tick, so a delegate set or cleared during a
                // count applies from the next tick; a null delegate is just skipped.
                if (mTickDelegate != null) {
                    mTickDelegate.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mFinishDelegate != null) {
                    mFinishDelegate.onFinish();
                }
            }
        };
        mCountDownTimer.start();
    }

    public void cancel() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
