/*
 * Closes and clears the ad slot named by a script-supplied type string, run on the UI thread after
 * XTJsInterface.closeAd posts it.
 */
package com.veltelix.web;

import ad.core.AdType;

class CloseAdTask implements Runnable {
    final XTJsInterface owner;
    final String type;

    CloseAdTask(XTJsInterface owner, String type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void run() {
        // Works on the shared instance rather than owner, so nothing is closed after release.
        if (null == XTJsInterface.instance) {
            return;
        }
        // A slot is closed only when set and its AdType value equals type exactly; unlike the
        // notify helpers this is case-sensitive, and an unknown type closes nothing.
        if (XTJsInterface.instance.interstitialAd != null && AdType.INTERSTITIAL.getValue().equals(type)) {
            XTJsInterface.instance.interstitialAd.close();
            XTJsInterface.instance.interstitialAd = null;
        }
        if (XTJsInterface.instance.splashAd != null && AdType.SPLASH.getValue().equals(type)) {
            XTJsInterface.instance.splashAd.close();
            XTJsInterface.instance.splashAd = null;
        }
        if (XTJsInterface.instance.infeedAd != null && AdType.INFEED.getValue().equals(type)) {
            XTJsInterface.instance.infeedAd.close();
            XTJsInterface.instance.infeedAd = null;
        }
        if (XTJsInterface.instance.bannerAd != null && AdType.BANNER.getValue().equals(type)) {
            XTJsInterface.instance.bannerAd.close();
            XTJsInterface.instance.bannerAd = null;
        }
    }
}
