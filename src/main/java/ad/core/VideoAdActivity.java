/*
 * Plays a DxAd video ad inside the ad_container of activity_ad for MainAdActivity's video slot id,
 * and forwards pause, resume, stop and destroy to it.
 */
package ad.core;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.dx.api.DxAd;
import com.dx.api.DxAdType;
import com.mirimex.Ut;

import xfkj.fitpro.R;

// The demo's video ad screen.
public class VideoAdActivity extends Activity {

    private DxAd dxAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        RelativeLayout container = findViewById(R.id.ad_container);
        // Same set-up as the banner screen except the VIDEO ad type and its own listener, which
        // only logs.
        dxAd = new DxAd(this, container, new VideoAdListener(VideoAdActivity.this), DxAdType.VIDEO);
        Ut.logD("展示视频广告---->");
        dxAd.showAd(MainAdActivity.videoSlotId);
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
