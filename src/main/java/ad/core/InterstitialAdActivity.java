/*
 * Standalone screen that shows an interstitial in the ad_container view when created, and a new
 * one each time the activity restarts from the stopped state. Every lifecycle callback is
 * forwarded to whichever DxAd is current, with the slot id read from
 * MainAdActivity.interstitialSlotId.
 */
package ad.core;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.dx.api.DxAd;
import com.dx.api.DxAdType;
import com.mirimex.Ut;

import xfkj.fitpro.R;

public class InterstitialAdActivity extends Activity {

    RelativeLayout container;
    private DxAd dxAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);//***********这里需要调用自己的activity xml布局文件***********
        // Kept as a field because onRestart hands the same container to the replacement ad.
        container = findViewById(R.id.ad_container);
        //需要传入广告参数，详细在com.dx.api.DxAdType中
        dxAd = new DxAd(this, container,new InterstitialAdListener(InterstitialAdActivity.this), DxAdType.INTERSTIAL);
        Ut.logD("展示插屏---->");

        //展示插屏广告，参数为广告位ID
        dxAd.showAd(MainAdActivity.interstitialSlotId);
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
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onStart and onResume, so the old ad is released first and the new
        // one built here, with InterstitialRestartAdListener, is the one that then receives
        // onResume.
        dxAd.onDestory();
        //需要传入广告参数，详细在com.dx.api.DxAdType中
        dxAd = new DxAd(this, container,new InterstitialRestartAdListener(InterstitialAdActivity.this), DxAdType.INTERSTIAL);
        Ut.logD("展示插屏---->");

        //展示插屏广告，参数为广告位ID
        dxAd.showAd(MainAdActivity.interstitialSlotId);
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
