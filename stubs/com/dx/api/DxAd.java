// Stand-in for the ad SDK's ad. The ad service can't be had (see README): no ad is ever loaded;
// loadAd and showAd report the failure to the listener, as the splash stand-in does; the
// lifecycle calls are accepted.
package com.dx.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.mirimex.Ut;
import com.mirimex.ad.DxAdError;
import com.mirimex.ad.IDxAdListener;

public class DxAd {
    private final IDxAdListener listener;
    private final DxAdType type;

    public DxAd(Activity activity, ViewGroup container, IDxAdListener listener, DxAdType type) {
        this.listener = listener;
        this.type = type;
    }

    public DxAd(Activity activity, IDxAdListener listener, DxAdType type) {
        this(activity, null, listener, type);
    }

    public void loadAd(String adId) {
        listener.onAdFailed(new DxAdError(-1, "no ad service for " + type + " " + adId));
    }

    public void showAd(String adId) {
        listener.onAdFailed(new DxAdError(-1, "no ad service for " + type + " " + adId));
    }

    public void setVisibility(boolean visible) {
        Ut.logD(type + " ad " + (visible ? "visible" : "hidden"));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestory() {
    }
}
