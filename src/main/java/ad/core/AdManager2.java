package ad.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.veltelix.web.XTJsInterface;

public class AdManager2 {
    private static AdManager2 instance;
    private Context context;
    private AdController interstitialAd;
    private AdController bannerAd;
    private AdController splashAd;
    private AdController infeedAd;

    protected AdManager2() {
    }

    public static AdManager2 getInstance() {
        if (AdManager2.instance == null) {
            synchronized (AdManager2.class) {
                if (AdManager2.instance == null) {
                    AdManager2.instance = new AdManager2();
                }
            }
        }
        return AdManager2.instance;
    }

    private void releaseAd(AdType adType) {
        switch (adType) {
            case INTERSTITIAL:
                if (AdManager2.instance.interstitialAd != null) {
                    AdManager2.instance.interstitialAd.destroy();
                    AdManager2.instance.interstitialAd = null;
                }
                break;
            case BANNER:
                if (AdManager2.instance.bannerAd != null) {
                    AdManager2.instance.bannerAd.destroy();
                    AdManager2.instance.bannerAd = null;
                }
                break;
            case INFEED:
                if (AdManager2.instance.infeedAd != null) {
                    AdManager2.instance.infeedAd.destroy();
                    AdManager2.instance.infeedAd = null;
                }
                break;
            case SPLASH:
                if (AdManager2.instance.splashAd != null) {
                    AdManager2.instance.splashAd.destroy();
                    AdManager2.instance.splashAd = null;
                }
                break;
            default:
                throw new IllegalArgumentException("not found ad type!");
        }

    }

    public AdHandle createAd(Activity activity, AdType adType, AdCallback callback) {
        if (this.context == null)
            throw new IllegalArgumentException("call init method in application,pls.");
        this.releaseAd(adType);
        switch (adType) {
            case INTERSTITIAL:
                AdManager2.instance.interstitialAd =
                        new AdWrapper(activity, AdType.INTERSTITIAL, callback);
                return AdManager2.instance.interstitialAd;
            case BANNER:
                AdManager2.instance.bannerAd = new AdWrapper(activity, AdType.BANNER, callback);
                return AdManager2.instance.bannerAd;
            case INFEED:
                AdManager2.instance.infeedAd = new AdWrapper(activity, AdType.INFEED, callback);
                return AdManager2.instance.infeedAd;
            case SPLASH:
                AdManager2.instance.splashAd = new AdWrapper(activity, AdType.SPLASH, callback);
                return AdManager2.instance.splashAd;
            default:
                throw new IllegalArgumentException("not found ad type!");
        }
    }

    public AdHandle getAd(AdType adType) {
        switch (adType) {
            case INTERSTITIAL:
                return AdManager2.instance.interstitialAd;
            case BANNER:
                return AdManager2.instance.bannerAd;
            case SPLASH:
                return AdManager2.instance.splashAd;
            case INFEED:
                return AdManager2.instance.infeedAd;
            default:
                throw new IllegalArgumentException("not found ad type!");
        }
    }

    public void destroy(Activity context) {
        if (AdManager2.instance.bannerAd != null) {
            AdManager2.instance.bannerAd.destroy();
            AdManager2.instance.bannerAd = null;
        }
        if (AdManager2.instance.infeedAd != null) {
            AdManager2.instance.infeedAd.destroy();
            AdManager2.instance.infeedAd = null;
        }
        if (AdManager2.instance.splashAd != null) {
            AdManager2.instance.splashAd.destroy();
            AdManager2.instance.splashAd = null;
        }
        if (AdManager2.instance.interstitialAd != null) {
            AdManager2.instance.interstitialAd.destroy();
            AdManager2.instance.interstitialAd = null;
        }
        XTJsInterface jsIntent = XTJsInterface.getInstance(context);
        if (jsIntent != null) jsIntent.release();
    }

    /**
     * @param context     上下文
     * @param initManagerCallback 初始化回调监听
     */
    public void init(Context context, final InitListener initManagerCallback) {
        initWithIds(context, initManagerCallback, null, null);
    }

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
        if (TextUtils.isEmpty(cnl)) {
            initManagerCallback.onFail(2001, "not found appId!");
            return;
        }
        AdService.requestConfig(context, new InitCallback(this, initManagerCallback, context));
    }
}
