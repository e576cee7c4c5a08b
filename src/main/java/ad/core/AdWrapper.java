/*
 * Acts as the front for one ad slot and picks a type-specific delegate when it is built. show,
 * load and refresh check for a repeat load, storage permission and network, then send an ad
 * request. The AdLoadCallback for that request feeds the response into the delegate and calls the
 * delegate's load or refresh. loadAd checks only the network and sends the request through
 * AdRefreshCallback, reusing the position id saved by the last show that passed its checks.
 * Lifecycle, view and volume calls are passed to the delegate. Failures go to one listener object
 * with numeric codes.
 */
package ad.core;

import android.Manifest;
import android.app.Activity;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;

public class AdWrapper implements AdController {
    /**
     * Set only once every check in show has passed.
     */
    private String posId;
    private AdType adType;
    private AdListenerProxy listenerProxy;
    /**
     * These fields are package-private so the request callbacks in this package can read them.
     */
    Activity activity;
    AdController adDelegate;
    AdEventListener listener;
    private boolean isRefresh;

    public AdWrapper(Activity activity, AdType adTypeEnum, AdCallback adCallback) {
        this.listenerProxy = new AdListenerProxy(activity, adTypeEnum, adCallback);
        // A null enum makes this switch throw NullPointerException. A value outside the four cases
        // leaves adDelegate null and leads to the exception below.
        switch (adTypeEnum) {
            case BANNER:
                this.adDelegate = new BannerAd(activity, this.listenerProxy);
                break;
            case INTERSTITIAL:
                this.adDelegate = new InterstitialAd(activity, this.listenerProxy);
                break;
            case INFEED:
                this.adDelegate = new InfeedAd(activity, this.listenerProxy);
                break;
            case SPLASH:
                this.adDelegate = new SplashAd(activity, this.listenerProxy);
                break;
        }
        if (this.adDelegate == null) {
            throw new IllegalArgumentException("check ad type,pls.");
        }
        // The same proxy is given to the delegate and stored as listener, so the wrapper's
        // failures and the delegate's events reach one AdCallback.
        this.listener = this.listenerProxy;
        this.activity = activity;
        this.adType = adTypeEnum;
    }

    @Override
    public void load(String posId) {
        show(posId, false);
    }

    @Override
    public void show(String posId, boolean refresh) {
        LogUtil.log("show posId:" + posId);
        if (TextUtils.isEmpty(posId)) {
            throw new IllegalArgumentException("posId is nil.");
        }
        // A slot whose delegate is already loaded reports 2008, and no new request is sent.
        if (isLoaded()) {
            this.listener.onAdFailed(2008, "mul load.");
            return;
        }
        // The proxy gets the position id before the permission and network checks, so those
        // failures are reported with it.
        this.listenerProxy.setPosId(posId);
        boolean isPer = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!isPer) {
            this.listener.onAdFailed(2005,
                    "not found android.permission.WRITE_EXTERNAL_STORAGE");
            return;
        }
        boolean active = NetworkUtils.isConnected(this.activity);
        if (!active) {
            this.listener.onAdFailed(2004, "check network.");
            LogUtil.log("network error.");
            return;
        }

        // Saved before the request so loadAd can send the same position id later.
        this.posId = posId;
        this.isRefresh = refresh;
        PosInfo posInfo = new PosInfo();
        posInfo.posId = posId;
        posInfo.adType = this.adType.getCode();
        AdRequestParams requestParams = new AdRequestParams(this.activity);
        requestParams.posInfo = posInfo;
        // Reads the config string that InitCallback saved after a successful config request. It is
        // empty if none has been saved.
        requestParams.config = PrefsReader.getString(this.activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_CONFIG, "");
        requestParams.launcherPackages = PackageUtils.getLauncherPackageList(this.activity);
        // The callback receives the refresh flag and posId, so it can decide between the
        // delegate's load and refresh.
        AdService.requestAd(this.activity, requestParams,
                new AdLoadCallback(AdWrapper.this, refresh, posId));
    }

    @Override
    public void refresh(String posId) {
        show(posId, true);
    }

    @Override
    public void onResume() {
        if (this.adDelegate != null)
            this.adDelegate.onResume();
    }

    @Override
    public void onPause() {
        if (this.adDelegate != null)
            this.adDelegate.onPause();
    }

    @Override
    public void onHide() {
        if (this.adDelegate != null)
            this.adDelegate.onHide();
    }

    @Override
    public void destroy() {
        if (this.adDelegate != null)
            this.adDelegate.destroy();
    }

    @Override
    public AdView getAdView() {
        if (this.adDelegate != null)
            return this.adDelegate.getAdView();
        return null;
    }

    /**
     * The wrapper keeps no ad data, because the callbacks send response data straight to the
     * delegate.
     */
    @Override
    public void onEvent(AdData adData) {
        //ignore
    }

    @Override
    public void addToContainer(ViewGroup container, ViewGroup.LayoutParams layoutParams) {
        if (this.adDelegate != null)
            this.adDelegate.addToContainer(container, layoutParams);
    }

    @Override
    public void refreshLayout() {
        if (this.adDelegate != null) {
            this.adDelegate.refreshLayout();
        }
        // The whole window is laid out again after the delegate's own layout refresh.
        if (this.activity != null)
            this.activity.getWindow().getDecorView().requestLayout();
    }

    @Override
    public void setVolume(float volume) {
        if (this.adDelegate != null) {
            this.adDelegate.setVolume(volume);
        }
    }

    private boolean hasPermission(String permission) {
        // A null activity or an empty permission name counts as not granted.
        if (activity == null || TextUtils.isEmpty(permission)) return false;
        boolean isPer = false;
        LogUtil.log("permission:" + ContextCompat.checkSelfPermission(this.activity, permission));
        // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so >= 0
        // means granted.
        if (ContextCompat.checkSelfPermission(this.activity, permission) >= 0) {
            isPer = true;
        }
        return isPer;
    }

    @Override
    public void loadAd(String posId) {
        // Unlike show, there is no repeat-load or permission check here, only the network check.
        boolean active = NetworkUtils.isConnected(this.activity);
        if (!active) {
            this.listener.onAdFailed(2004, "check network.");
            LogUtil.log("network error.");
            return;
        }
        // reuses the position id stored by the last show call
        PosInfo posInfo = new PosInfo();
        posInfo.posId = this.posId;
        posInfo.adType = this.adType.getCode();
        AdRequestParams requestParams = new AdRequestParams(this.activity);
        requestParams.posInfo = posInfo;
        requestParams.config = PrefsReader.getString(this.activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_CONFIG, "");
        requestParams.launcherPackages = PackageUtils.getLauncherPackageList(this.activity);
        AdService.requestAd(this.activity, requestParams, new AdRefreshCallback(this));
    }

    @Override
    public boolean isLoaded() {
        if (this.adDelegate != null)
            return this.adDelegate.isLoaded();
        return false;
    }
}
