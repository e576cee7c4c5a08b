package unnamed;

import android.util.Log;

/**
 * Stand-in for the Realtek SDK's logger (not served): Android's log, verbose lines only while
 * GlobalState.debugEnabled.
 */
public class Logger {

    private static final String TAG = "RealtekDfu";

    public static void v(String message) {
        log(GlobalState.debugEnabled, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void log(boolean enabled, String message) {
        if (enabled) {
            Log.v(TAG, message);
        }
    }
}
