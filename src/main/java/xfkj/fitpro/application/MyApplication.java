package xfkj.fitpro.application;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.previewlibrary.ZoomMediaLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import xfkj.fitpro.R;
import xfkj.fitpro.db.DBAccess;
import xfkj.fitpro.service.LeService;
import xfkj.fitpro.utils.AlarmManagers;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.TestImageLoader;

public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        Constant.setBaseUrl(getString(R.string.server_url));
        // The watch's link lives as long as the app: the service keeps itself running (AbsWorkService).
        startService(new Intent(this, LeService.class));
        // Every minute the notification listener is rebound and the watch's link checked (reconnects).
        AlarmManagers.sendRepeatAlarmBroadcast(0, AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + RECONNECT_CHECK, RECONNECT_CHECK);
        // LeService turns the watch's real-time steps on while the app is in the foreground.
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                Constant.IsAppOnForeground = 1;
            }

            @Override
            public void onBackground(Activity activity) {
                Constant.IsAppOnForeground = 0;
            }
        });
    }

    private static final long RECONNECT_CHECK = 60_000;

    private static final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Synchronous GET: the answer's body, or "" when the server cannot be reached.
     */
    public static String getRequset(String url) {
        try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            return "";
        }
    }

    public static Context getContext() {
        return instance;
    }

    public static void setWindowStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Keeps the app's log in files as well.
     */
    public static void startLogcatManager() {
        LogUtils.getConfig().setLog2FileSwitch(true);
    }

    /** Gives the access to the old database, which ProjectUtils.init opens. */
    public void OpenDataBase() {
        Constant.DBAcces = new DBAccess(this);
    }

    /** The broadcast that carries LeService's link and watch events to the screens' LeReceiver (extra "Datas": the map). */
    public static final String ACTION_LE_DATA = "xfkj.fitpro.action.LE_DATA";
    /** The app's notification listener service. */
    private static final String NOTIFY_SERVICE = "xfkj.fitpro.service.NotifyService";

    public static void Logdebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void doSendBroadcast(Map<String, Object> map) {
        Intent intent = new Intent(ACTION_LE_DATA).setPackage(Utils.getApp().getPackageName());
        intent.putExtra("Datas", new HashMap<>(map));
        Utils.getApp().sendBroadcast(intent);
    }

    /** Asks the system to bind the app's notification listener again (it may have been unbound when the process died). */
    public static void startNotifyService(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(new ComponentName(context, NOTIFY_SERVICE));
        }
    }
}
