package xfkj.fitpro.application;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import xfkj.fitpro.db.DBAccess;
import xfkj.fitpro.utils.Constant;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }

    /** Gives the access to the old database, which ProjectUtils.init opens. */
    public void OpenDataBase() {
        Constant.DBAcces = new DBAccess(this);
    }
}
