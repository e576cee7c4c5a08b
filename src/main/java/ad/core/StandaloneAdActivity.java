/*
 * Shows a DxAd banner inside the ad_container of activity_ad for the slot id MainAdActivity holds,
 * and passes each pause, resume, stop and destroy on to the ad.
 */
package ad.core;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.dx.api.DxAd;
import com.dx.api.DxAdType;
import com.mirimex.Ut;

import xfkj.fitpro.R;

// The demo's standalone ad screen.
public class StandaloneAdActivity extends Activity {

    private DxAd dxAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        RelativeLayout container = findViewById(R.id.ad_container);
        // The listener only logs the ad's events; nothing on this screen reacts to a failure or
        // dismissal.
        dxAd = new DxAd(this, container, new StandaloneAdListener(StandaloneAdActivity.this), DxAdType.BANNER);
        Ut.logD("展示独立广告---->");
        // The slot id is read from MainAdActivity's static field each time the screen is created.
        dxAd.showAd(MainAdActivity.alternateSlotId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dxAd.onDestory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dxAd.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        dxAd.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dxAd.onStop();
    }
}
