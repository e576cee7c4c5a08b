/*
 * Keeps at most one live ad per type (interstitial, banner, in-feed, splash) in a process-wide
 * singleton. init or initWithIds must run first: it stores the context, loads the config and, when
 * a channel name is found, asks AdService for the remote config through an InitCallback. createAd
 * destroys whatever the type's slot holds and stores a fresh AdWrapper there, getAd reads a slot
 * back, and destroy empties all four slots and releases the JS interface tied to the activity.
 */
package ad.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.veltelix.web.XTJsInterface;

public class AdManager {
    private static AdManager instance;
    private Context context;
    private AdController interstitialAd;
    private AdController bannerAd;
    private AdController splashAd;
    private AdController infeedAd;

    protected AdManager() {
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static AdManager getInstance() {
        if (AdManager.instance == null) {
            synchronized (AdManager.class) {
                if (AdManager.instance == null) {
                    AdManager.instance = new AdManager();
                }
            }
        }
        return AdManager.instance;
    }

    /**
     * The old ad is destroyed before the slot is nulled, so a replaced ad is torn down and not
     * just dropped; an empty slot is left as is.
     */
    private void releaseAd(AdType adType) {
        switch (adType) {
            case INTERSTITIAL:
                if (AdManager.instance.interstitialAd != null) {
                    AdManager.instance.interstitialAd.destroy();
                    AdManager.instance.interstitialAd = null;
                }
                break;
            case BANNER:
                if (AdManager.instance.bannerAd != null) {
                    AdManager.instance.bannerAd.destroy();
                    AdManager.instance.bannerAd = null;
                }
                break;
            case INFEED:
                if (AdManager.instance.infeedAd != null) {
                    AdManager.instance.infeedAd.destroy();
                    AdManager.instance.infeedAd = null;
                }
                break;
            case SPLASH:
                if (AdManager.instance.splashAd != null) {
                    AdManager.instance.splashAd.destroy();
                    AdManager.instance.splashAd = null;
                }
                break;
            default:
                throw new IllegalArgumentException("not found ad type!");
        }

    }

    /**
     * The returned handle is the object now stored in the slot, so getAd for this type returns it
     * until the next createAd or destroy.
     */
    public AdHandle createAd(Activity activity, AdType adType, AdCallback callback) {
        // context is only set by initWithIds, and it is set before the channel check there, so
        // this passes even when init ended in onFail.
        if (this.context == null)
            throw new IllegalArgumentException("call init method in application,pls.");
        this.releaseAd(adType);
        switch (adType) {
            case INTERSTITIAL:
                AdManager.instance.interstitialAd =
                        new AdWrapper(activity, AdType.INTERSTITIAL, callback);
                return AdManager.instance.interstitialAd;
            case BANNER:
                AdManager.instance.bannerAd = new AdWrapper(activity, AdType.BANNER, callback);
                return AdManager.instance.bannerAd;
            case INFEED:
                AdManager.instance.infeedAd = new AdWrapper(activity, AdType.INFEED, callback);
                return AdManager.instance.infeedAd;
            case SPLASH:
                AdManager.instance.splashAd = new AdWrapper(activity, AdType.SPLASH, callback);
                return AdManager.instance.splashAd;
            default:
                throw new IllegalArgumentException("not found ad type!");
        }
    }

    /**
     * Returns null for a type with no ad yet or whose ad was destroyed.
     */
    public AdHandle getAd(AdType adType) {
        switch (adType) {
            case INTERSTITIAL:
                return AdManager.instance.interstitialAd;
            case BANNER:
                return AdManager.instance.bannerAd;
            case SPLASH:
                return AdManager.instance.splashAd;
            case INFEED:
                return AdManager.instance.infeedAd;
            default:
                throw new IllegalArgumentException("not found ad type!");
        }
    }

    /**
     * The stored context is kept, so createAd still works after this without a new init.
     */
    public void destroy(Activity context) {
        if (AdManager.instance.bannerAd != null) {
            AdManager.instance.bannerAd.destroy();
            AdManager.instance.bannerAd = null;
        }
        if (AdManager.instance.infeedAd != null) {
            AdManager.instance.infeedAd.destroy();
            AdManager.instance.infeedAd = null;
        }
        if (AdManager.instance.splashAd != null) {
            AdManager.instance.splashAd.destroy();
            AdManager.instance.splashAd = null;
        }
        if (AdManager.instance.interstitialAd != null) {
            AdManager.instance.interstitialAd.destroy();
            AdManager.instance.interstitialAd = null;
        }
        // The JS interface is looked up for the activity passed in and released only when
        // getInstance returns one.
        XTJsInterface jsInterface = XTJsInterface.getInstance(context);
        if (jsInterface != null) jsInterface.release();
    }

    /**
     * @param context     上下文
     * @param initManagerCallback 初始化回调监听
     */
    public void init(Context context, final InitListener initManagerCallback) {
        initWithIds(context, initManagerCallback, null, null);
    }

    /**
     * Null or empty channelName and configChannel keep what loadConfig produced; non-empty ones
     * are set after the load.
     */
    public void initWithIds(Context context, final InitListener initManagerCallback,
                            String channelName, String configChannel) {
        LogUtil.init();
        if (initManagerCallback == null) {
            LogUtil.log("initListener is null");
            throw new IllegalArgumentException("initListener is null");
        }
        this.context = context;
        ConfigManager.getInstance().loadConfig(this.context);
        ContextHolder.init(this.context);
        if (!TextUtils.isEmpty(channelName)) {
            ConfigManager.getInstance().setChannelName(channelName);
        }
        if (!TextUtils.isEmpty(configChannel)) {
            ConfigManager.getInstance().setConfigChannel(configChannel);
        }
        String cnl = ConfigManager.getInstance().getChannelName();
        // With no channel name from either the argument or the loaded config, init fails with code
        // 2001 and no config request is sent.
        if (TextUtils.isEmpty(cnl)) {
            initManagerCallback.onFail(2001, "not found appId!");
            return;
        }
        AdService.requestConfig(context, new InitCallback(this, initManagerCallback, context));
    }
}
