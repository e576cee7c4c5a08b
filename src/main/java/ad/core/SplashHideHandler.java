/*
 * Handler that calls onHide on its SplashAd for every message, whatever it contains. Its
 * no-argument constructor binds it to the looper of the thread that creates it.
 */
package ad.core;

import android.os.Handler;
import android.os.Message;

class SplashHideHandler extends Handler {
    final SplashAd splashAd;

    SplashHideHandler(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        splashAd.onHide();
        LogUtil.log("hide...");
    }
}
