/*
 * Shows a document in a WebView, chosen from the launching intent: the bundled protocol page when
 * the isUserProtocol extra is true, otherwise the page named by a url extra, and otherwise a fixed
 * remote privacy page.
 */
package xfkj.fitpro.activity;

import android.os.Bundle;
import android.webkit.WebView;

import xfkj.fitpro.R;
import xfkj.fitpro.base.NewBaseActivity;

public class UserProtocolActivity extends NewBaseActivity {

    @Override
    public void initListener() {

    }

    WebView mWebview;

    @Override
    public void initData(Bundle savedInstanceState) {
        mWebview = findViewById(R.id.webview);
        if (getIntent().getBooleanExtra("isUserProtocol", false)) {
            mWebview.loadUrl("file:///android_asset/html/FitPro.html");
        } else if (getIntent().hasExtra("url")) {
            mWebview.loadUrl(getIntent().getStringExtra("url"));
        } else {
            mWebview.loadUrl("https://api.vendor.example//public/doc/privacy_zh.html");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any page that is still loading before the base class tears the activity down.
        mWebview.stopLoading();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_protocol;
    }
}
