/*
 * Reads the install channel from a manifest meta-data entry and tests it, or the package name,
 * against fixed values. getChannelName is shared by every channel check, and each check reads the
 * meta-data again on every call and compares case-sensitively. isFitPro and isYouhuo2 use the
 * package name instead and ignore case.
 */
package xfkj.fitpro.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

public class ChannelUtils {


    /**
     * Falls back to the default text when the package manager, application info or meta-data
     * bundle is null, or when the lookup throws.
     */
    public static String getChannelName() {
        String chan = "unkown_channel";
        try {
            Application app = Utils.getApp();
            PackageManager pm = app.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);

                if (appInfo != null) {
                    if (appInfo.metaData != null) {
                        Object value = appInfo.metaData.get("UMENG_CHANNEL");
                        // A bundle that lacks the key still reaches String.valueOf, which yields
                        // the text "null" rather than the default.
                        chan = String.valueOf(value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chan;
    }

    public static boolean isGooglePlay() {
        // Exact, case-sensitive match, so "GooglePlay" or a padded value returns false.
        return getChannelName().equals("googleplay");
    }

    public static boolean isHuaWei(){

        return getChannelName().equals("huawei");
    }

    public static boolean isYingyongBao(){
        return getChannelName().equals("yingyongbao");
    }

    public static boolean isFitPro(){
        return StringUtils.equalsIgnoreCase(AppUtils.getAppPackageName(),"cn.xiaofengkj.fitpro");
    }

    public static boolean isFitPro2Channel(){
        return getChannelName().equals("fitPro2");
    }

    public static boolean isYouhuo2(){
        return StringUtils.equalsIgnoreCase(AppUtils.getAppPackageName(),"com.legend.youhuo.watch");
    }

}
