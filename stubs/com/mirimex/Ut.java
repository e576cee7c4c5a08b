// Stand-in for the ad SDK's utilities (the ad service can't be had; see README). deCode decodes
// nothing: it hands back what it is given (NOTES.md decision 8). logD writes to the log.
package com.mirimex;

import android.util.Log;

public class Ut {
    private static final String TAG = "DxAd";

    public static String deCode(String text) {
        return text;
    }

    public static void logD(String message) {
        Log.d(TAG, message);
    }
}
