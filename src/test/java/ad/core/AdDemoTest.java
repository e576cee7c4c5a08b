/*
 * Drives the demo ad screens under Robolectric and checks what they log under the tag DxAd. log()
 * collects every message with that tag and then clears the log, so each check sees only what was
 * written since the previous call. The tests tap each button of MainAdActivity, open the
 * standalone screen from the intent it starts, and build each ad screen. Each case compares the
 * failure line with the ad kind and identifier it names.
 */
package ad.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class AdDemoTest {

    /**
     * ShadowLog.clear empties the logs of every tag, so calling this before a step drops all
     * earlier output.
     */
    private static List<String> log() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DxAd")) {
            lines.add(item.msg);
        }
        ShadowLog.clear();
        return lines;
    }

    @Test
    public void eachButtonMakesItsAdCallAndTheListenerReportsTheAnswer() {
        MainAdActivity main = Robolectric.buildActivity(MainAdActivity.class).setup().get();
        // Drops what setup logged, so the first button's lines are only its own.
        log();
        Object[][] cases = {
                {R.id.btn_banner, "DEMO --> ad show fail:", "BANNER 1000001"},
                {R.id.btn_interstitial, "DEMO --> insert ad show fail:", "INTERSTIAL 1000003"},
                {R.id.btn_load_video, "DEMO --> Video onAdFailed:", "VIDEO 100000360"},
                {R.id.btn_show_video, "DEMO --> Video onAdFailed:", "VIDEO 100000360"},
                {R.id.btn_infeed, "DEMO --> Infeed onAdFailed:", "INFEED 100000538"},
                {R.id.btn_feed, "DEMO --> Feed onAdFailed:", "FEED 100000703"},
        };
        for (Object[] c : cases) {
            main.findViewById((Integer) c[0]).performClick();
            List<String> lines = log();
            // Each tap must log exactly two lines. The second is the failure report, e.g. the
            // banner button's prefix followed by the error naming BANNER 1000001.
            assertEquals(2, lines.size());
            assertEquals(c[1] + "DxAdError{code=-1, message='no ad service for " + c[2] + "'}", lines.get(1));
        }
        // The first tap hides the feed and the second shows it again, each logging one line.
        main.findViewById(R.id.btn_feed_visibility).performClick();
        main.findViewById(R.id.btn_feed_visibility).performClick();
        assertEquals(List.of("FEED ad hidden", "FEED ad visible"), log());
        // None of these buttons may open another screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void standaloneButtonOpensItsScreen() {
        MainAdActivity main = Robolectric.buildActivity(MainAdActivity.class).setup().get();
        main.findViewById(R.id.btn_standalone).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StandaloneAdActivity.class.getName(), intent.getComponent().getClassName());
        // Clears the log so the lines checked next come only from building the standalone screen.
        log();
        Robolectric.buildActivity(StandaloneAdActivity.class, intent).setup();
        // The standalone screen reports its own banner identifier, 1000002, not the main screen's
        // 1000001.
        assertEquals("standalone ad show fail:DxAdError{code=-1, message='no ad service for BANNER 1000002'}", log().get(1));
    }

    @Test
    public void adScreensShowTheirContainerAndReportTheAnswer() {
        Object[][] cases = {
                {BannerAdActivity.class, "ad show fail:", "BANNER 1000001"},
                {InterstitialAdActivity.class, "insert ad show fail:", "INTERSTIAL 1000003"},
                {VideoAdActivity.class, "video ad show fail:", "VIDEO 100000360"},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> screen = Robolectric.buildActivity((Class<? extends Activity>) c[0]).setup();
            // Compares exact classes, so a subclass of RelativeLayout would fail.
            assertEquals(RelativeLayout.class, screen.get().findViewById(R.id.ad_container).getClass());
            List<String> lines = log();
            // Only the last line is compared, since setup may log other lines before the answer.
            assertEquals(c[1] + "DxAdError{code=-1, message='no ad service for " + c[2] + "'}", lines.get(lines.size() - 1));
            // back on the screen: the interstitial shows again, the others keep their ad
            screen.pause().stop().restart().start().resume().destroy();
            // Besides counting the cycle's lines, this call clears the log for the next case.
            assertEquals(c[0] == InterstitialAdActivity.class ? 2 : 0, log().size());
        }
    }
}
