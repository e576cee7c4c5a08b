// Stand-in for the ad SDK's listener type (the ad service can't be had; see README).
package com.mirimex.ad;

public interface IDxAdListener {
    void onAdShow();

    void onAdFailed(DxAdError error);

    void onAdReady();

    void onAdClick();

    void onAdDismissed();

    void onAdReward();
}
