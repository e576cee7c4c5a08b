/*
 * Drives each device-tab setting screen against a connected StandInWatch and checks that the
 * setting reaches the watch, is acknowledged by a toast, and is shown again when the screen is
 * opened anew. It then turns SMS push off and checks that only messages from other apps are still
 * forwarded. The second test never connects a watch and checks how each switch reacts. The tap,
 * pick, settle and toastText helpers come from OtherSettingsActivityTest, so both classes share
 * the same way of waiting on the watch and the main looper.
 */
package xfkj.fitpro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xfkj.fitpro.activity.OtherSettingsActivityTest.pick;
import static xfkj.fitpro.activity.OtherSettingsActivityTest.settle;
import static xfkj.fitpro.activity.OtherSettingsActivityTest.tap;
import static xfkj.fitpro.activity.OtherSettingsActivityTest.toastText;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.StandInWatch;
import xfkj.fitpro.AppTest;
import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.service.NotifyService;
import xfkj.fitpro.utils.MySPUtils;

/** The device tab's setting screens, with the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingScreensTest extends AppTest {

    @Before
    public void setUp() {
        // The database module is initialised before every test, since the screens save and reload
        // their settings during each test.
        DBModule.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Opens a screen through create, start and resume with a "Title" extra of "Row", which the
     * first test then expects as the activity title.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Title", "Row");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the shown text of the TextView with this id as a String, for prefix and equality
     * checks.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachSettingReachesTheWatchAndShowsWhenTheScreenOpensNext() throws Exception {
        StandInWatch watch = StandInWatch.connected();
        // Each row holds a screen class, the key the watch stores its setting under, and the
        // payload expected after switching on and picking item 10 of the first-time wheel; the
        // casts in the loop rely on this column order.
        Object[][] screens = {
                {BrightScreenActivity.class, SendData.KEY_SCREEN, new byte[]{1, 10, 22}},
                {DisturbSwitchActivity.class, SendData.KEY_DISTURB, new byte[]{1, 10, 7}},
                {LongsitWarnActivity.class, SendData.KEY_LONG_SIT, new byte[]{1, 10, 22}},
                {AlarmActivity.class, SendData.KEY_ALARM, new byte[]{1, 10, 0}},
        };
        // For each screen: flip the switch, open the first-time picker, pick item 10, wait for the
        // toast and the stored setting, then open a new instance and expect the switch on and a
        // time starting with "10:00".
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = open((Class<? extends Activity>) s[0]);
            assertEquals("Row", activity.getTitle().toString());
            tap(activity.findViewById(R.id.switch_status));
            activity.findViewById(R.id.ll_first_time).performClick();
            pick(activity, 10);
            // The block is retried until it passes, for at most ten seconds, because the watch
            // answers on its own thread and the app handles the answer on the main looper.
            settle(watch, () -> {
                assertEquals(activity.getString(R.string.set), toastText());
                // The screen class is the assertion message, so a failure names the screen.
                assertArrayEquals(s[0].toString(), (byte[]) s[2], watch.getSetting((Byte) s[1]));
            });
            // By the time the watch holds the setting, the screen must already have set RESULT_OK
            // for its caller.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

            // A new instance is used so the checks show stored values being read back, not views
            // still holding what was picked.
            @SuppressWarnings("unchecked")
            Activity reopened = open((Class<? extends Activity>) s[0]);
            assertTrue(((SwitchCompat) reopened.findViewById(R.id.switch_status)).isChecked());
            assertTrue(text(reopened, R.id.tv_first_time).startsWith("10:00"));
        }

        MessageSettingActivity messages = open(MessageSettingActivity.class);
        tap(messages.findViewById(R.id.switch_sms));
        settle(watch, () -> {
            // After the SMS switch is tapped, the watch must hold the push payload {1, 0, 1}, and
            // the "push_sms" preference must read off.
            assertArrayEquals(new byte[]{1, 0, 1}, watch.getSetting(SendData.KEY_PUSH));
            assertFalse(MySPUtils.isPushOn("push_sms"));
        });
        // A new instance starts with the SMS switch off, so the off state was stored.
        assertFalse(((SwitchCompat) open(MessageSettingActivity.class).findViewById(R.id.switch_sms)).isChecked());
        // The phone's SMS now stay on the phone; other apps' messages still go.
        NotifyService notify = Robolectric.buildService(NotifyService.class).create().get();
        notify.sendNotifyPush("app.mms", "Anna:hi", NotifyService.TYPE_MESSAGE);
        notify.sendNotifyPush("com.chat", "Ben:hello", NotifyService.TYPE_MESSAGE);
        // The frame from the other app must arrive within 2 s; the SMS frame gets only 500 ms,
        // which bounds how long the test waits for a frame that should never come.
        assertTrue(watch.awaitFrame(SendData.CMD_NOTIFY, SendData.NOTIFY_APP, 2000));
        assertFalse(watch.awaitFrame(SendData.CMD_NOTIFY, SendData.NOTIFY_SMS, 500));
    }

    @Test
    public void withoutTheWatchTheScreensSayUnconnected() {
        // No watch is connected in this test.
        BrightScreenActivity screen = open(BrightScreenActivity.class);
        SwitchCompat status = screen.findViewById(R.id.switch_status);
        tap(status);
        // The bright-screen switch flips back to off and the toast reports the missing connection.
        assertFalse(status.isChecked());
        assertEquals(screen.getString(R.string.unconnected), toastText());

        MessageSettingActivity messages = open(MessageSettingActivity.class);
        SwitchCompat calls = messages.findViewById(R.id.switch_call);
        tap(calls);
        // The call switch stays on without a watch, although the same unconnected toast is shown.
        assertTrue(calls.isChecked());
        assertEquals(messages.getString(R.string.unconnected), toastText());
    }
}
