/*
 * Splash ad delegate. show creates a SplashView, sets its position from the ad data's percentage
 * values and loads the content. It then locks the screen orientation, adds the view hidden and
 * attaches it either full-screen over the activity's content or to a supplied container.
 * hideHandler calls onHide whenever it receives a message.
 */
package ad.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SplashAd extends BaseAd<SplashView> {

    public SplashAd(Activity activity, AdEventListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Created when the object is built, so it binds to the looper of the thread that builds the
     * SplashAd.
     */
    Handler hideHandler = new SplashHideHandler(this);

    @Override
    public void show(String posId, boolean refresh) {
        LogUtil.log("AdSplash posId:" + posId);
        super.show(posId, refresh);
        // If the ad is already loaded after super.show, no second view is built.
        if (isLoaded()) return;
        this.adView = new SplashView(activity, this);
        onResume();
        // With no ad data, nothing is loaded, but the view is still created and attached.
        if (adData != null)
            try {
                // Positions are percentages, so a positionX of "50" becomes 0.5f. A non-numeric
                // value makes Float.valueOf throw, which leads to the catch.
                this.adView.setSizeScale(1f, 1f)
                        .setPosition(Float.valueOf(adData.positionX) / 100.0f, Float.valueOf(adData.positionY) / 100.0f)
                        .setListener(listener).load(activity, adData.content, refresh);
            } catch (Exception e) {
                // On failure the view is scaled down, 2000 is reported with the exception message,
                // and the view is never attached.
                this.adView.setSizeScale(0.35f, 0.35f);
                this.listener.onAdFailed(2000, e.getMessage());
                e.printStackTrace();
                return;
            }
        // Locks the activity to its current orientation while the splash is set up.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        this.adView.setVisibility(View.GONE);
        this.adView.setRotation(rotation);
        if (container == null) {
            // Without a container, the view is wrapped in a full-screen RelativeLayout and laid
            // over the activity's existing content with addContentView.
            rootLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            rootLayout.addView(this.adView, viewParams);
            LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            activity.addContentView(rootLayout, layParams);
        } else {
            container.addView(this.adView, containerParams);
        }
    }
    @Override
    public void refreshLayout() {
        super.refreshLayout();
    }
}
