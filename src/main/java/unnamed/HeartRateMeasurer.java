package unnamed;

import android.os.CountDownTimer;

/**
 * The measure screens' timer: started with a measurement, it ends it when its time is up (the
 * finish callback), ticking every interval with the time left on the way. One timer is
 * shared; each screen sets its callbacks and time when it opens.
 */
public class HeartRateMeasurer {
    private static final HeartRateMeasurer INSTANCE = new HeartRateMeasurer();

    public interface OnTickListener {
        void onTick(long restMillis);
    }

    private long duration = 60000;
    private long interval = 1000;
    private OnTickListener onTick;
    private Runnable onFinish;
    private CountDownTimer timer;

    public static HeartRateMeasurer getInstance() {
        return INSTANCE;
    }

    public void setDuration(long millis) {
        duration = millis;
    }

    public void setInterval(long millis) {
        interval = millis;
    }

    public void setOnTickListener(OnTickListener listener) {
        onTick = listener;
    }

    public void setOnFinishListener(Runnable callback) {
        onFinish = callback;
    }

    /** Starts the time again from its full duration. */
    public void start() {
        stop();
        timer = new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long restMillis) {
                if (onTick != null) {
                    onTick.onTick(restMillis);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
