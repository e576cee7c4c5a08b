/*
 * Receives events for the interstitial shown inline by MainAdActivity and passes a "DEMO -->
 * insert ad" message per event to Ut.logD, with the prefix keeping it apart from the standalone
 * interstitial listeners. A null dxAdError in onAdFailed throws NullPointerException, and
 * onAdReward is empty.
 */
package ad.core;

import com.mirimex.Ut;
import com.mirimex.ad.DxAdError;
import com.mirimex.ad.IDxAdListener;

class MainInterstitialAdListener implements IDxAdListener {
    final MainAdActivity owner;
    MainInterstitialAdListener(MainAdActivity owner){
        this.owner = owner;
    }
    @Override
    public void onAdClick() {//插屏点击
        Ut.logD("DEMO --> insert ad click");
    }

    @Override
    public void onAdDismissed() {//插屏关闭
        Ut.logD("DEMO --> insert ad dismiss");
    }

    @Override
    public void onAdFailed(DxAdError dxAdError) {//插屏加载失败
        Ut.logD("DEMO --> insert ad show fail:"+dxAdError.toString());
    }

    @Override
    public void onAdReady() { //插屏加载成功
        Ut.logD("DEMO --> insert ad ready");
    }

    @Override
    public void onAdReward() {
    }

    @Override
    public void onAdShow() { //插屏展示
        Ut.logD("DEMO --> insert ad show");
    }
}
