package xfkj.fitpro.utils;

import android.os.SystemClock;

/**
 * Tells a repeat of an action within a second of the last one, which the callers then drop.
 */
public class NoFastClickUtils {
    private static final long MIN_INTERVAL = 1000;
    private static long lastTime = -MIN_INTERVAL;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastTime < MIN_INTERVAL) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
