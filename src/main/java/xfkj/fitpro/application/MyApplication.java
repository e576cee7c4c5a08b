package xfkj.fitpro.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import xfkj.fitpro.R;
import xfkj.fitpro.db.DBAccess;
import xfkj.fitpro.utils.Constant;

public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        Constant.setBaseUrl(getString(R.string.server_url));
    }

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
}
