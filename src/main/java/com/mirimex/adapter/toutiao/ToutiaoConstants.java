/*
 * Holds fixed values for the Toutiao ad adapter: the SDK version string, the Android permissions
 * it lists as required, and a group of string fields filled through Ut.deCode once at class
 * initialization. It also offers one helper that reads the current screen orientation from a
 * Context.
 */
package com.mirimex.adapter.toutiao;

import android.content.Context;
import android.content.res.Configuration;

import com.mirimex.Ut;

/**
 * ToutiaoConstants: constants in toutiao
 *
 */
public class ToutiaoConstants {

    /**
     * Current SDK version
     */
    public static final String sdkVersion = "2.5.2.4";

    public static final String[] requiredPermissions = {
        "android.permission.READ_PHONE_STATE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Reads the context's current resource configuration, so the answer follows the latest
     * rotation; any orientation other than ORIENTATION_LANDSCAPE, including undefined, gives
     * false, and a null context throws NullPointerException.
     */
    public static boolean isLandscape(Context context){
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
    // Encoded configuration values
    public static final String encodedValueB = Ut.deCode("");
    public static final String encodedValueC = Ut.deCode("");
    public static final String encodedValueE = Ut.deCode("");
    public static final String encodedValueF = Ut.deCode("");
    public static final String encodedValueG = Ut.deCode("");
    public static final String encodedValueH = Ut.deCode("");
    public static final String encodedValueI = Ut.deCode("");
    public static final String encodedValueJ = Ut.deCode("");
    public static final String encodedValueK = Ut.deCode("");
    public static final String encodedValueL = Ut.deCode("");
}
