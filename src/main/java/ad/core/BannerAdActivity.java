/*
 * Standalone screen that shows one banner ad as soon as it is created, inside a wrap-content
 * RelativeLayout layered over the inflated activity_ad layout. Its DxAd is built once in onCreate
 * with bannerSlotId read from MainAdActivity, and each lifecycle callback below is forwarded to
 * it.
 */
package ad.core;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.dx.api.DxAd;
import com.dx.api.DxAdType;
import com.mirimex.Ut;

import xfkj.fitpro.R;

public class BannerAdActivity extends Activity {

    private DxAd dxAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ad);//***********这里需要调用自己的activity xml布局文件***********
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout ll = new RelativeLayout(this);
        // addContentView puts a full-screen layer on top of the inflated layout instead of
        // replacing it; the inner wrap-content layout added next is the container handed to DxAd.
        addContentView(ll, lp);

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout ll1 = new RelativeLayout(this);
        ll.addView(ll1,lp1);

        //需要传入广告参数，详细在com.dx.api.DxAdType中
        dxAd = new DxAd(this,ll1, new BannerAdListener(BannerAdActivity.this), DxAdType.BANNER);
        Ut.logD("展示横幅广告---->");

        //展示banner广告，参数为广告位ID
        dxAd.showAd(MainAdActivity.bannerSlotId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dxAd is always set in onCreate, so no null check is needed here; onDestory is the SDK's
        // own spelling.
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
