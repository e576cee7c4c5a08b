package xfkj.fitpro.utils;

/**
 * Tells a repeat of an action within a second of the last one, which the callers then drop.
 */
public class NoFastClickUtils {
    private static final long MIN_INTERVAL = 1000;
    private static long lastTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastTime < MIN_INTERVAL) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
