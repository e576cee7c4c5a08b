// Replacement for LuckyChart (com.seeker.luckychart; see README): its debug log.
package com.seeker.luckychart.utils;

import android.util.Log;

public class ChartLogger {
    public static void d(String msg) {
        Log.d("LuckyChart", msg);
    }
}
