/*
 * Replacement for AutoSize's unit helper (me.jessyan.autosize, not served by a registry here):
 * dp to pixels at the display's density.
 */
package me.jessyan.autosize.utils;

import android.content.Context;

public class AutoSizeUtils {
    public static int dp2px(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
