/*
 * Tests the whitelist guide: the asset page its WebView loads depends on the phone maker and the
 * default language, and the next button opens LoginActivity and finishes the guide.
 */
package xfkj.fitpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.Locale;

import xfkj.fitpro.AppTest;
import xfkj.fitpro.R;
import xfkj.fitpro.activity.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class WhiteListGuideActivityTest extends AppTest {
    /**
     * The default locale is captured when the test instance is built and restored after each test,
     * because guideFor changes it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Sets the maker and the locale before building, so the screen sees them while starting;
     * returns the last URL loaded, or null if none was.
     */
    private String guideFor(String manufacturer, Locale language) {
        ShadowBuild.setManufacturer(manufacturer);
        Locale.setDefault(language);
        WhiteListGuideActivity guide = Robolectric.buildActivity(WhiteListGuideActivity.class).setup().get();
        return shadowOf((WebView) guide.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void thePageFollowsTheMakerAndTheLanguage() {
        assertEquals("file:///android_asset/html/guide_huawei_whitelist.html", guideFor("HUAWEI", Locale.CHINA));
        // " vivo " with spaces and lower case still gets the vivo page, the US locale gets its _en
        // page, and a maker with no guide loads nothing.
        assertEquals("file:///android_asset/html/guide_vivo_whitelist_en.html", guideFor(" vivo ", Locale.US));
        assertNull(guideFor("Google", Locale.US));
    }

    @Test
    public void nextOpensLoginAndClosesTheGuide() {
        WhiteListGuideActivity guide = Robolectric.buildActivity(WhiteListGuideActivity.class).setup().get();
        guide.findViewById(R.id.tv_next).performClick();
        // Idles the main looper so work posted by the click runs before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
