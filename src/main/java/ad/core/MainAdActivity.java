/*
 * Demo screen that creates, shows and releases each DxAd format from button clicks. onClick routes
 * each button id either to a private show or load method or, when inlineAdMode is false, to a
 * separate activity. Each of those methods builds one DxAd per format with its own listener on
 * first use and reuses it on later clicks. The slot id fields are public and static, so the
 * standalone banner and interstitial screens read them too. The lifecycle overrides forward pause,
 * resume, stop and destroy only to ads that already exist, since each field stays null until its
 * button is pressed.
 */
package ad.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dx.api.DxAd;
import com.dx.api.DxAdEntry;
import com.dx.api.DxAdType;
import com.mirimex.Ut;
import com.mirimex.common.security.RC4;

import xfkj.fitpro.R;

public class MainAdActivity extends Activity implements View.OnClickListener {

    /**
     * Slot ids passed to showAd and loadAd. BannerAdActivity and InterstitialAdActivity read
     * bannerSlotId and interstitialSlotId from here, so changing one changes what both the inline
     * path and the standalone screen request.
     */
    public static String bannerSlotId = "1000001";
    public static String interstitialSlotId = "1000003";
    public static String videoSlotId = "100000360";
    public static String alternateSlotId = "1000002";
    public static String infeedSlotId = "100000538";
    public static String feedSlotId = "100000703";

    private Activity activity;
    private DxAd bannerAd;
    private DxAd interstitialAd;
    private DxAd videoAd;
    private DxAd infeedAd;
    /**
     * Desired feed visibility, starting true via the constructor and flipped by the visibility
     * button.
     */
    private boolean feedVisible;
    private DxAd feedAd;//信息流
    // true: 在当前页面直接展示广告
    // false: 跳转到单独的页面展示广告
    public static boolean inlineAdMode = true;

    public MainAdActivity() {
        feedVisible = true;
    }

    /**
     * On the first call this builds the banner DxAd without a container view, unlike
     * BannerAdActivity; later calls reuse the same instance and listener and just call showAd
     * again.
     */
    private void showBannerAd() {
        //创建自己的监听类，需要实现IDxAdListener监听器
        if(bannerAd == null) {
            bannerAd = new DxAd(MainAdActivity.this, new MainBannerAdListener(MainAdActivity.this), DxAdType.BANNER);
        }
        Ut.logD("展示横幅广告---->");
        bannerAd.showAd(bannerSlotId);
    }

    private void showInterstitialAd() {
        //创建自己的监听类，需要实现IDxAdListener监听器
        if(interstitialAd == null) {
            interstitialAd = new DxAd(MainAdActivity.this, new MainInterstitialAdListener(MainAdActivity.this), DxAdType.INTERSTIAL);
        }
        Ut.logD("展示插屏---->");
        interstitialAd.showAd(interstitialSlotId);
    }

    /**
     * Shares the videoAd field with showVideoAd, so whichever runs first fixes the listener. If
     * load is pressed first, a later show keeps MainVideoLoadAdListener and
     * MainVideoShowAdListener is never attached, and the reverse holds when show comes first.
     */
    private void loadVideoAd() {
        if(videoAd == null) {
            videoAd = new DxAd(MainAdActivity.this, new MainVideoLoadAdListener(MainAdActivity.this), DxAdType.VIDEO);
        }
        Ut.logD("加载视频广告...");
        videoAd.loadAd(videoSlotId);
    }

    /**
     * Calls showAd on the same instance loadVideoAd may already have loaded; it builds a fresh one
     * with MainVideoShowAdListener only when neither button has run yet.
     */
    private void showVideoAd() {
        //创建自己的监听类，需要实现IDxAdListener监听器
        if(videoAd == null) {
            videoAd = new DxAd(MainAdActivity.this, new MainVideoShowAdListener(MainAdActivity.this), DxAdType.VIDEO);
        }
        Ut.logD("展示视频广告...");
        videoAd.showAd(videoSlotId);
    }

    /**
     * Same lazy pattern with DxAdType.INFEED; its button ignores inlineAdMode and always shows
     * inline.
     */
    private void showInfeedAd() {
        //创建自己的监听类，需要实现IDxAdListener监听器
        if(infeedAd == null) {
            infeedAd = new DxAd(MainAdActivity.this, new MainInfeedAdListener(MainAdActivity.this), DxAdType.INFEED);
        }
        Ut.logD("展示贴片广告...");
        infeedAd.showAd(infeedSlotId);
    }

    /**
     * A newly created feed ad is not given feedVisible, so that flag only reaches the ad through
     * the visibility button after the ad exists.
     */
    private void showFeedAd() {
        //创建自己的监听类，需要实现IDxAdListener监听器
        if(feedAd == null) {
            feedAd = new DxAd(MainAdActivity.this, new MainFeedAdListener(MainAdActivity.this), DxAdType.FEED);
        }
        Ut.logD("展示信息流广告...");
        feedAd.showAd(feedSlotId);
    }

    @Override
    public void onClick(View view) {
        // One Intent is built per click and used only by the branches that start another activity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_banner:
                // The inline branch reuses this activity's bannerAd, while the other branch opens
                // BannerAdActivity, which builds its own DxAd with a container.
                if (inlineAdMode) {
                    showBannerAd();
                } else {
                    intent.setClass(MainAdActivity.this, BannerAdActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_interstitial:
                if (inlineAdMode) {
                    showInterstitialAd();
                } else {
                    intent.setClass(MainAdActivity.this, InterstitialAdActivity.class);
                    startActivity(intent);
                }
                break;
            // Loading has no standalone path and always goes through this activity's videoAd.
            case R.id.btn_load_video:
                loadVideoAd();
                break;
            case R.id.btn_show_video:
                if (inlineAdMode) {
                    showVideoAd();
                } else {
                    intent.setClass(MainAdActivity.this, VideoAdActivity.class);
                    startActivity(intent);
                }
                break;
            // Always opens StandaloneAdActivity, whatever inlineAdMode says.
            case R.id.btn_standalone:
                intent.setClass(MainAdActivity.this, StandaloneAdActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_infeed:
                showInfeedAd();
                break;
            case R.id.btn_feed:
                showFeedAd();
                break;
            case R.id.btn_feed_visibility:
                // The flag flips on every press, but it reaches the ad only if feedAd exists. For
                // example, two presses before the first feed show leave feedVisible true again and
                // change nothing on screen.
                feedVisible = !feedVisible;
                if (feedAd != null) {
                    feedAd.setVisibility(feedVisible);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_main);//***********这里需要调用自己的activity xml布局文件***********

        activity = MainAdActivity.this;

        // Passes a fixed hex literal to RC4.decry_RC4_string and hands the returned text, behind a
        // prefix, to Ut.logD.
        Ut.logD("test code:" +
                RC4.decry_RC4_string("e5775f3039a88db4dd975eb003282e88fce9aad463d261a8eb51ad976ba34b8ffadbd50dfe314363bdd8fdf3a137c3b2c47455654cb623a0b60241189d09735671b82ab8fca02d2f34f547bb0636ca8883b0dbc581beb95b8ebbc7ec724cc247035a7ea31594545fe76d4e63ff6d10e46e5a6a5e8414ae83b2a8774cc1730fb173c00cb082b17a97fcd4c128b7a57a3c7713bc83be6ae862a125a6ecee076b74388927ade67ca3e806f94363e8ff36d63a659cf24941c347148614049a1c7bf277a8689c4617140e9429aab02e42c73f07c861fe84346a513cf7b3ac70b41304a2a8fe65c2dd551fab891c64ac38edf67b7009978c092479fa6805b3e79cf263a3326f8bf3b1f327c19afd64814d87161f38eef0c1489e7f178445ec16b2526ee80719be42fb6a6401ad614e3d9706708985e5a8d963f49b540e39812c5081762f2d1c05ae9cba93c73778664860a1a0d6b0209a7537cbe84764ee53d4fb01fe3ed56515b7c344535a57ee280246629128c72cbcc9293bed66b28a85e9b62245f9aaf3b8370d91bd3983f252bff1d3288fefc3f0045897b6c070b0c304baca72157a72c536b0370982f9c446052517d839a6d7f0fcafc6cb78a2fa2abfaab31b6694f6130b56980daa99b2818baec6b248a2818c21ba50e78197db9fd595357141345bdd3842a34c767b3f736776fc12115b06c23513b42f7b634b1fb5557f5fc8f90f26dd8c124ba50c1c9085f8bfa1c10a3f0576e71c8d8fd3b7775209f4615a73c6b40fffd9b822e62e94304e9ae24de8822094c666907d8d8da25de7b6e44d86ecedc16088d7302637c011dd8d3355951a2047dc45c8a37ca661ba6d571adc21046eada3e04088b48f1d712b74fac7d146ff680c18bab1cf2103b6b70c40f192b31b1268351a488c54a18387f4c93bd699836e757ba6fbe720c62aef1c5883466f4bef2d75d80e8af53f7d1388cd79b62f5fe9a05bb5b9e9d969d5177d1baa416a5f9bcb371b536d1be8ab166b66befdb9f8aed2dbe30372eebf1a6dc28fdc48af4067489a3f3d13d4121f57d643c521d4aba3b82bede2df87e6cbbb8ce52c932b8b719212938d6a17f6afcb0c7f7257bb45250a542adbc87fd81b6a2c7de8a2ef9c97dccc9c09c9d492c9306aa2e0bf955fe7b585b72920b5dca1f586741ce55cf039407e9cfa9869159f3f5a935b02a1ef3ea9cb2aea8bad75bc6d8f4f2f9afb0059340b1c3e238eadc66ebeecb10f4ab5a5581b8f8928bc90ff46105fcc6910a53724491f4ac085fa57c5903c28a0f91e63ecc15930f7d01159d04293ce1de1a47f773628779d3571fd9d2ae89519f0f9cd41b46945cfec072ddeb78b3c1a139ab15fcc5e2e70f7005f32872ce203e93f77e5845d7e5b0770ce102e48c2b9f9b9043105f4cf51864256f7122f3345e3be8b4697e1d56c44a7595ea785a040cec4287866e98d31c11e13b8b64b27a8712f4e7f1bd41ea784a97bf7c69123751a58fe6c8dad4a69ec9a7a516a445ce443cf596ea79dd56faf1de3967186ad2e35690f5869f9952070f5045a92ec2519605038ce8d2260e1f1613d1df1f16b3a6b3ec6cdbc56e0cf3ad60a07d8bb7920028a2404dc3a3dea3159d55da606a7b4f9d8e41d396f7376cac569f3ef1457346f09fa13acb6a04a49cf26bf140d7a6feae35b6b6ce129081cdad96cbad6e82baac39faa013734ae3c1b7b498cfde39b5feee6c0d9beadddd121ed2daa00bf1e2861f1c47c5fb21478d0603c33ba2daa0d3c4140d3bb31a8da2e4c630efe071cd7bbf5968850a7daf7428a941dd1fec6d0de6bf355483fb7056f1432c7fa822a29c5a1c341437f250799d8be2e72c343adf53a88161e1ac0d1e29e05c0646833264c5cc0e8866fca407849358b85fb510b5e776f8634d1620f6fc1be5a8e9eba71ebbd9ed8dd1ab6718c068583f2b4896f514986ce09d2785b8f1fb859afaaaf01631f4439e7f3cee3b7d8612d8770f1ccdb172110f215600b775271e8a837a2c942b3571fcf096742eadfb3abbd6213dbc3f3691fa7f61093636d4ea1fd36da503aae68701837f204fc318f8cae9ba1f394e3f37cf698d87cd2ddc30779710c6f99dce39bbc63678fcc8dfeb8556917c4417134c032d7d254a3c962716fcdf1d59653a7901d3f0efc7bc1ffa11a48816b8a0a17367d38dfe4ab508bcfe1ec580faa906aa968b9f6b9d66d2326ea55404ea9ed1a3e7e73fa60cf2dbce3da44e27cbd879db3e80326c6f1c4eb94871640f0477b584807991d27877a658b082d93fe02469e1993143a6b83f109c360226427fcd8d1c1527902c56e5baa9a1a34b16cc649195c16c62c82c0e99bbaa7535f706d45e0e2bbe080a5d297df3de3ec5dbb53f0ee0e4d3e01c056ec2060f0feaf1081d1cf0b39b262947872e264c10e22641165c40e216b8382f96547c6009b7dd23b919963232dffe941666c9ce240a0beb6cc6aec1cf94211912c1c1b67b56f37add8dd2890ec8b7321c4d51bc1de6816d01956d4bcd55d502932829064c594955193468d0950e87077d8b85703484107dbf3dd435acb0790913c58b79d2d9f82d2b1aa788d670378b0e3c81d3ac6717656e85d65f19ab7e76bc0dbd207e8395c6d45dc081790d93622c796947d8c4c1d4a9230d9d90fc47e04a333e824585491bd74a104ff9a43c0342ff2e504ba429efb3dbf1226827666858b21bf277e8795cd745447f7aa7120bd12d5bbdf423e736211f1fbbcff8f2df0aac095b5b377ad373d37c03667664b402f9b31a03b83d032daaf18f4"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each ad is released only if its button created it; of the five, only infeedAd is reset
        // to null afterwards.
        if(interstitialAd != null) {
            interstitialAd.onDestory();
        }
        if(bannerAd != null) {
            bannerAd.onDestory();
        }
        if(videoAd != null) {
            videoAd.onDestory();
        }
        if(infeedAd != null) {
            infeedAd.onDestory();
            infeedAd = null;
        }
        if(feedAd != null) {
            feedAd.onDestory();
        }
        // Runs last, after every created ad has been released.
        DxAdEntry.onDestory(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to each ad created so far; onResume below mirrors the same five
        // checks in the same order.
        if(interstitialAd != null) {
            interstitialAd.onPause();
        }
        if(bannerAd != null) {
            bannerAd.onPause();
        }
        if(videoAd != null) {
            videoAd.onPause();
        }
        if(infeedAd != null) {
            infeedAd.onPause();
        }
        if(feedAd != null) {
            feedAd.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(interstitialAd != null) {
            interstitialAd.onResume();
        }
        if(bannerAd != null) {
            bannerAd.onResume();
        }
        if(videoAd != null) {
            videoAd.onResume();
        }
        if(infeedAd != null) {
            infeedAd.onResume();
        }
        if(feedAd != null) {
            feedAd.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Forwards stop to the interstitial, banner, video and infeed ads that exist, and feedAd
        // is not in this list.
        if(interstitialAd != null) {
            interstitialAd.onStop();
        }
        if(bannerAd != null) {
            bannerAd.onStop();
        }
        if(videoAd != null) {
            videoAd.onStop();
        }
        if(infeedAd != null) {
            infeedAd.onStop();
        }
    }

}
