package xfkj.fitpro.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import xfkj.fitpro.db.DBAccess;
import xfkj.fitpro.service.LeService;

/**
 * The app's shared constants and states.
 */
public class Constant {
    /** The watch link: 1 once LeService found the watch's services, 0 when down. */
    public static int BleState = 0;
    /** The running BLE service, null while it does not run. */
    public static LeService mService;
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    /** The loading dialog up while the watch works on a command (LoadingDailog). */
    public static Dialog dialog;
    /** Set when a watch link comes up. */
    public static boolean isExecute = false;
    /** 1 while the app is in the foreground (LeService then turns on the watch's real-time steps). */
    public static int IsAppOnForeground = 0;
    /** Above 0, LeService does not reconnect (checkConnetGatt); likewise while otaState is above 0. */
    public static int waiting = 0;
    public static int otaState = 0;
    /** A heart, SpO2 or blood pressure measurement runs on the watch (the measure screens). */
    public static boolean isMeasuring = false;
    /** Whether the phone's position is followed (off at the home screen's start, on again at the next fix). */
    public static boolean isGpsTracking = false;
    /** Units as stored (picker index + 1): 1 is kg, cm, km. */
    public static final int WEIGHT_UNIT_KG = 1;
    public static final int HEIGHT_UNIT_CM = 1;
    public static final int DISTANCE_UNIT_KM = 1;

    /** The server's base URL, from the setting R.string.server_url (see MyApplication). */
    public static String BASE_URL = "";
    public static String check_version_url = "";
    public static String wx_sport_url = "";

    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        check_version_url = baseUrl + "api/app/checkVersion";
        wx_sport_url = baseUrl + "api/wxsport";
    }

    /** The old database (opened at start for moving its data to the new tables). */
    public static DBAccess DBAcces;

    /** Whether the start checks for a newer app (off once the user declined it). */
    public static boolean isUpdateTips = true;
    /** Where the app keeps its downloads. */
    public static String RootPath = Environment.getExternalStorageDirectory().getPath() + "/FitPro";

    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
