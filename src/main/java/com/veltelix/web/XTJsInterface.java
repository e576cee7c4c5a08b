/*
 * Bridges a WebView page's script to native ad handling. Each @JavascriptInterface method checks
 * the static activity and posts a Runnable task to the UI thread; getBaseParam instead answers
 * directly. The tasks reach back through the package-private statics activity and instance and the
 * helper methods below. Four ad slots, filled by setAd, are looked up by AdType string value to
 * deliver click, show and close events and URLs. getInstance must run before any call because it
 * sets activity, and after release clears the slots and both statics, every entry point returns
 * early.
 */
package com.veltelix.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import java.io.File;

import ad.core.WebAd;
import ad.core.Downloader;
import ad.core.FileHelper;
import ad.core.Log2;
import ad.core.ParamUtils;
import ad.core.WebCallback;
import ad.core.DownloadRecord;
import ad.core.AdType;

/**
 * Web代码接口类
 */
public class XTJsInterface {

    /**
     * Tag used by LogTask and for grade problems in LeveledLogTask.
     */
    static final String TAG = "webitf";

    /**
     * 日志级别 debug
     */
    static final String GRADE_DEBUG = "d";
    /**
     * 日志级别 information
     */
    static final String GRADE_INFO = "i";
    /**
     * 日志级别 warn
     */
    static final String GRADE_WARN = "w";
    /**
     * 日志级别 error
     */
    static final String GRADE_ERROR = "e";
    /**
     * 日志级别 verbose
     */
    static final String GRADE_VERBOSE = "v";

    /**
     * Both markers are 9 characters long. ActionTask takes the click URL from between them,
     * skipping that many characters past START_MARKER, then replaces URL_ESCAPE_PLACEHOLDER with
     * "://".
     */
    static final String START_MARKER = "bbnb0bbnb";
    static final String END_MARKER = "bbnb9bbnb";
    static final String URL_ESCAPE_PLACEHOLDER = "2ll";

    /**
     * 插屏广告
     */
    WebAd interstitialAd;
    /**
     * 开屏广告
     */
    WebAd splashAd;
    /**
     * banner
     */
    WebAd bannerAd;
    /**
     * 信息流广告
     */
    WebAd infeedAd;

    /**
     * 回调接口
     */
    private WebCallback callback;
    private Downloader downloader;

    /**
     * Set on every getInstance call and nulled by release. Each entry point checks it, and
     * ActionTask and ShowToastTask check it again when they run.
     */
    static Activity activity;
    /**
     * The shared object whose ad slots the tasks and helpers read; the helpers use it rather than
     * this.
     */
    static XTJsInterface instance;


    private XTJsInterface() {
    }

    /**
     * activity is replaced on every call, even when the instance already exists, so the latest
     * caller's Activity is the one used. The instance is built only once, under the class lock.
     */
    public static XTJsInterface getInstance(Activity _activity) {
        activity = _activity;
        if (instance == null) {
            synchronized (XTJsInterface.class) {
                if (instance == null) {
                    instance = new XTJsInterface();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the slots and both statics; a later getInstance builds a fresh instance with no ads
     * or callback.
     */
    public void release() {
        if (null != instance) {
            instance.interstitialAd = null;
            instance.splashAd = null;
            instance.infeedAd = null;
            instance.bannerAd = null;
            instance = null;
            activity = null;
        }
    }

    /**
     * Writes the slot on the shared instance, not on this, and does nothing once released. A newer
     * ad of the same type replaces the older one.
     */
    public void setAd(WebAd ad, AdType type) {
        if (instance == null) {
            return;
        }
        switch (type) {
            case INTERSTITIAL:
                instance.interstitialAd = ad;
                break;
            case SPLASH:
                instance.splashAd = ad;
                break;
            case BANNER:
                instance.bannerAd = ad;
                break;
            case INFEED:
                instance.infeedAd = ad;
                break;
        }
    }

    public void setCallback(WebCallback callback) {
        if (instance == null) {
            return;
        }
        instance.callback = callback;
    }

    /**
     * 调用
     */
    @JavascriptInterface
    public void action(String json) {
        // Parsing and dispatch happen in ActionTask on the UI thread, because WebView calls bridge
        // methods off the main thread.
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(new ActionTask(this, json));
    }

    /**
     * Returns ParamUtils' value to the script synchronously on the calling thread, or an empty
     * string when no activity is set.
     */
    @JavascriptInterface
    public String getBaseParam() {
        if (null == activity) {
            return "";
        }
        return ParamUtils.getBaseParam(activity);
    }

    @JavascriptInterface
    public void log(final String message) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(new LogTask(this, message));
    }

    /**
     * Three-argument overload; grade picks the log level, see LeveledLogTask.
     */
    @JavascriptInterface
    public void log(final String grade, final String tag, final String message) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(new LeveledLogTask(this, grade, tag, message));
    }

    @JavascriptInterface
    public void closeAd(final String type) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(new CloseAdTask(this, type));

    }

    @JavascriptInterface
    public void showToast(final String msg) {
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(new ShowToastTask(this, msg));
    }

    /**
     * Fires onAdClick on each set slot whose AdType value equals type, ignoring case, and whose ad
     * view has a listener. An unmatched type fires nothing.
     */
    void notifyAdClick(String type) {
        if (instance.interstitialAd != null && AdType.INTERSTITIAL.getValue().equalsIgnoreCase(type)) {
            if (instance.interstitialAd.getAdView().getListener() != null) {
                instance.interstitialAd.getAdView().getListener().onAdClick();
            }
        }
        if (instance.splashAd != null && AdType.SPLASH.getValue().equalsIgnoreCase(type)) {
            if (instance.splashAd.getAdView().getListener() != null) {
                instance.splashAd.getAdView().getListener().onAdClick();
            }
        }
        if (instance.infeedAd != null && AdType.INFEED.getValue().equalsIgnoreCase(type)) {
            if (instance.infeedAd.getAdView().getListener() != null) {
                instance.infeedAd.getAdView().getListener().onAdClick();
            }
        }
        if (instance.bannerAd != null && AdType.BANNER.getValue().equalsIgnoreCase(type)) {
            if (instance.bannerAd.getAdView().getListener() != null) {
                instance.bannerAd.getAdView().getListener().onAdClick();
            }
        }
    }

    /**
     * Hands url to the ad view of each matching slot, with no listener check.
     */
    void openAdUrl(String type, String url) {
        Log2.debug("type:" + type + " -- url:" + url);
        if (instance.interstitialAd != null && AdType.INTERSTITIAL.getValue().equalsIgnoreCase(type)) {
            instance.interstitialAd.getAdView().handleUrl(url);
        }
        if (instance.splashAd != null && AdType.SPLASH.getValue().equalsIgnoreCase(type)) {
            instance.splashAd.getAdView().handleUrl(url);
        }
        if (instance.infeedAd != null && AdType.INFEED.getValue().equalsIgnoreCase(type)) {
            instance.infeedAd.getAdView().handleUrl(url);
        }
        if (instance.bannerAd != null && AdType.BANNER.getValue().equalsIgnoreCase(type)) {
            instance.bannerAd.getAdView().handleUrl(url);
        }
    }

    /**
     * Returns true only when the record exists and a file is at its filePath; FileHelper then
     * installs it and onAdClose fires for the record's own adType. A false result makes ActionTask
     * delete the record and start a new download.
     */
    boolean installCachedApk(DownloadRecord dlItem) {
        boolean ret = false;
        if (dlItem != null) {
            File file = new File(dlItem.filePath);
            if (file.exists()) {
                FileHelper.install(activity, dlItem.filePath);
                notifyAdClose(dlItem.adType);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Same matching as notifyAdClick, but fires onAdShow. ActionTask calls it when an installed
     * app is launched instead of downloaded.
     */
    final void notifyAdShow(String type) {
        if (instance.interstitialAd != null && AdType.INTERSTITIAL.getValue().equalsIgnoreCase(type)) {
            if (instance.interstitialAd.getAdView().getListener() != null) {
                instance.interstitialAd.getAdView().getListener().onAdShow();
            }
        }
        if (instance.splashAd != null && AdType.SPLASH.getValue().equalsIgnoreCase(type)) {
            if (instance.splashAd.getAdView().getListener() != null) {
                instance.splashAd.getAdView().getListener().onAdShow();
            }
        }
        if (instance.infeedAd != null && AdType.INFEED.getValue().equalsIgnoreCase(type)) {
            if (instance.infeedAd.getAdView().getListener() != null) {
                instance.infeedAd.getAdView().getListener().onAdShow();
            }
        }
        if (instance.bannerAd != null && AdType.BANNER.getValue().equalsIgnoreCase(type)) {
            if (instance.bannerAd.getAdView().getListener() != null) {
                instance.bannerAd.getAdView().getListener().onAdShow();
            }
        }
    }

    /**
     * Same matching, but fires onAdClose; reached only through installCachedApk.
     */
    private void notifyAdClose(String type) {
        if (instance.interstitialAd != null && AdType.INTERSTITIAL.getValue().equalsIgnoreCase(type)) {
            if (instance.interstitialAd.getAdView().getListener() != null) {
                instance.interstitialAd.getAdView().getListener().onAdClose();
            }
        }
        if (instance.splashAd != null && AdType.SPLASH.getValue().equalsIgnoreCase(type)) {
            if (instance.splashAd.getAdView().getListener() != null) {
                instance.splashAd.getAdView().getListener().onAdClose();
            }
        }
        if (instance.infeedAd != null && AdType.INFEED.getValue().equalsIgnoreCase(type)) {
            if (instance.infeedAd.getAdView().getListener() != null) {
                instance.infeedAd.getAdView().getListener().onAdClose();
            }
        }
        if (instance.bannerAd != null && AdType.BANNER.getValue().equalsIgnoreCase(type)) {
            if (instance.bannerAd.getAdView().getListener() != null) {
                instance.bannerAd.getAdView().getListener().onAdClose();
            }
        }
    }

}
