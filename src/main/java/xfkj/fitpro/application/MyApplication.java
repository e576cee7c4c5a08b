package xfkj.fitpro.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import xfkj.fitpro.db.DBAccess;
import xfkj.fitpro.utils.Constant;

public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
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
