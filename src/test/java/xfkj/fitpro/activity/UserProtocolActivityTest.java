/*
 * Checks which page UserProtocolActivity loads into its WebView, chosen by the boolean
 * "isUserProtocol" extra: true loads a page bundled in the app's assets, and false loads a remote
 * privacy page.
 */
package xfkj.fitpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xfkj.fitpro.AppTest;
import xfkj.fitpro.R;

@RunWith(RobolectricTestRunner.class)
public class UserProtocolActivityTest extends AppTest {

    /**
     * Starts the screen with the extra and returns the last URL its WebView was told to load, as
     * recorded by Robolectric's WebView shadow.
     */
    private String loadedUrl(boolean isUserProtocol) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProtocolActivity.class)
                .putExtra("isUserProtocol", isUserProtocol);
        UserProtocolActivity activity = Robolectric.buildActivity(UserProtocolActivity.class, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void userProtocolLoadsTheBundledPageAndPrivacyTheRemoteOne() {
        assertEquals("file:///android_asset/html/FitPro.html", loadedUrl(true));
        assertEquals("https://api.vendor.example//public/doc/privacy_zh.html", loadedUrl(false));
    }
}
