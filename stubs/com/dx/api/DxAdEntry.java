// Stand-in for the ad SDK's entry (the ad service can't be had; see README): there is nothing
// to set up, so the application's and the screens' calls are accepted.
package com.dx.api;

import android.app.Activity;
import android.content.Context;

public class DxAdEntry {

    public static void attachBaseContext(Context base) {
    }

    public static void onApplicationCreate() {
    }

    public static void onDestory(Activity activity) {
    }
}
