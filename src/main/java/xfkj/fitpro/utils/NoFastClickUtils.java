package xfkj.fitpro.utils;

/**
 * Tells calls that come too close together apart.
 */
public class NoFastClickUtils {
    private static final long SPACE_TIME = 1000;
    private static long lastTime;

    /** True when the last call that passed was less than a second ago. */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastTime < SPACE_TIME) {
            return true;
        }
        lastTime = time;
        return false;
    }
}
