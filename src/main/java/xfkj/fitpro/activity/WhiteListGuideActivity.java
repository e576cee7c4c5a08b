/*
 * Shows a bundled HTML guide for adding the app to the system's allow list, chosen by device
 * manufacturer and system language, and moves on to login when the next button is tapped. mWebview
 * is assigned by WhiteListGuideActivity_ViewBinding rather than in this class.
 */
package xfkj.fitpro.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;

import java.util.Locale;

import butterknife.OnClick;
import xfkj.fitpro.R;
import xfkj.fitpro.activity.login.LoginActivity;
import xfkj.fitpro.base.NewBaseActivity;

public class WhiteListGuideActivity extends NewBaseActivity {

    @Override
    public void initListener() {

    }

    WebView mWebview;

    @Override
    public void initData(Bundle savedInstanceState) {

        enableImmersionBar();
        String brand = DeviceUtils.getManufacturer().toLowerCase().trim();

        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();//获取当前系统语言
        // Any language code that contains zh gets the Chinese pages, and every other language gets
        // the _en variant. A manufacturer that matches none of the four names loads no page at
        // all.
        if (language.contains("zh")) {//中文
            if (brand.contains("huawei")) {
                mWebview.loadUrl("file:///android_asset/html/guide_huawei_whitelist.html");
            } else if (brand.contains("xiaomi")) {
                mWebview.loadUrl("file:///android_asset/html/guide_xiaomi_whitelist.html");
            } else if (brand.contains("oppo")) {
                mWebview.loadUrl("file:///android_asset/html/guide_oppo_whitelist.html");
            } else if (brand.contains("vivo")) {
                mWebview.loadUrl("file:///android_asset/html/guide_vivo_whitelist.html");
            }
        } else {//其他语言使用英文

            if (brand.contains("huawei")) {
                mWebview.loadUrl("file:///android_asset/html/guide_huawei_whitelist_en.html");
            } else if (brand.contains("xiaomi")) {
                mWebview.loadUrl("file:///android_asset/html/guide_xiaomi_whitelist_en.html");
            } else if (brand.contains("oppo")) {
                mWebview.loadUrl("file:///android_asset/html/guide_oppo_whitelist_en.html");
            } else if (brand.contains("vivo")) {
                mWebview.loadUrl("file:///android_asset/html/guide_vivo_whitelist_en.html");
            }

        }

    }

    @OnClick(R.id.tv_next)
    public void onNextClick() {
        ActivityUtils.startActivity(LoginActivity.class);
        this.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_white_list_guide;
    }
}
