/*
 * Tests the other-settings screen against a connected StandInWatch and provides helpers that the
 * device-setting tests reuse. settle lets the watch and the main looper run until answers are
 * handled, pick chooses a wheel item and confirms it, tap clicks a switch while it is pressed, and
 * toastText reads the latest toast. open clears the recorded frames and waits until the screen's
 * opening queries reach the watch, so every test starts from a loaded screen. The tests cover the
 * values shown on opening, each switch and hour sent, refused settings being put back, the
 * unconnected case, and the reset.
 */
package xfkj.fitpro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.contrarywind.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import watch.StandInWatch;
import xfkj.fitpro.AppTest;
import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.SaveKeyValues;

/** Other settings, with the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class OtherSettingsActivityTest extends AppTest {

    /**
     * A new connected watch for each test, created in setUp after the database is initialised.
     */
    private StandInWatch watch;

    @Before
    public void setUp() throws Exception {
        DBModule.getInstance().init(RuntimeEnvironment.getApplication());
        watch = StandInWatch.connected();
    }

    /**
     * Opens the screen and waits until its four queries (the last: the heart rate interval) have
     * reached the watch, so that the next settle has their answers redraw it before a tap: a person
     * taps a screen that has loaded, not one still taking in the watch's settings.
     */
    private OtherSettingsActivity open() throws InterruptedException {
        // Clearing first makes the awaitFrame below match only a query sent by this launch, not
        // one left from an earlier open.
        watch.clearFrames();
        OtherSettingsActivity activity = Robolectric.buildActivity(OtherSettingsActivity.class).setup().get();
        // Fails the test if the heart-rate interval query has not reached the watch within 10 s.
        assertTrue(watch.awaitFrame(SendData.CMD_GET, SendData.KEY_HEART_INTERVAL, 10_000));
        return activity;
    }

    /** Lets the watch answer what the app sent and the app handle it. */
    public static void settle(StandInWatch watch) throws InterruptedException {
        // Four rounds, each a 150 ms real sleep, a wait for the watch to go idle, and 1100 ms of
        // looper time, so an answer that sets off another send can also complete; up to 4.4 s of
        // delayed main-thread work runs.
        for (int i = 0; i < 4; i++) {
            Thread.sleep(150);
            watch.awaitIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
    }

    /** What a test asserts once the watch has answered. */
    public interface Outcome {
        /**
         * Signals a state not yet reached by throwing AssertionError; any other exception ends
         * settle at once.
         */
        void check() throws Exception;
    }

    /** Lets the watch answer and the app handle it until the outcome holds (10 s at most). */
    public static void settle(StandInWatch watch, Outcome outcome) throws Exception {
        // The deadline is wall-clock. Each round sleeps 50 ms of real time and advances the looper
        // 250 ms, so work posted 1 s ahead needs four rounds.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            Thread.sleep(50);
            watch.awaitIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                outcome.check();
                // Returns on the first passing check; after the deadline, the last AssertionError
                // is rethrown so the failure shows the real mismatch.
                return;
            } catch (AssertionError e) {
                // The deadline is tested only after a failed check, so the check always runs at
                // least once.
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
        }
    }

    /** Picks the value on the open picker's wheel of the given column and confirms. */
    public static void pick(android.app.Activity activity, int item) {
        // The first WheelView found depth-first in the activity's window is set, so the picker
        // must be drawn inside that window.
        WheelView wheel = find(activity.getWindow().getDecorView(), WheelView.class);
        wheel.setCurrentItem(item);
        TextView ok = activity.findViewById(R.id.btn_ok);
        // Pickers without a btn_ok view are confirmed through the view showing the platform's OK
        // text; if neither is found, ok stays null and the click throws NullPointerException.
        if (ok == null) {
            ok = findText(activity.getWindow().getDecorView(), activity.getString(android.R.string.ok));
        }
        ok.performClick();
    }

    /**
     * Pre-order, depth-first search: the view itself is tested before its children, which are
     * visited in index order; returns null when nothing matches.
     */
    public static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView findText(android.view.View view, String text) {
        // contentEquals compares characters with whatever CharSequence getText returns, so styled
        // text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** ToastUtils shows its text in a view of its own. */
    public static String toastText() {
        // Returns null if no toast has been shown yet; otherwise the text comes from the message
        // view inside the toast's own view.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Walks every recorded frame and keeps the body after the header of the last frame whose byte
     * 3 equals cmd and byte 5 equals key. For example, a matching frame of HEAD_LENGTH + 3 bytes
     * gives a 3-byte body. Returns null when no frame matches.
     */
    public static byte[] lastPayload(StandInWatch watch, byte cmd, byte key) {
        byte[] last = null;
        for (byte[] frame : watch.getFrames()) {
            if (frame[3] == cmd && frame[5] == key) {
                last = Arrays.copyOfRange(frame, SendData.HEAD_LENGTH, frame.length);
            }
        }
        return last;
    }

    public static void tap(SwitchCompat sw) {
        // The switch is held pressed for the click, as during a real touch, and released
        // afterwards.
        sw.setPressed(true);
        sw.performClick();
        sw.setPressed(false);
    }

    @Test
    public void showsTheWatchsSettingsAndSendsEachSwitchAndHour() throws Exception {
        OtherSettingsActivity first = open();
        // The watch's own settings, read on opening.
        settle(watch, () -> {
            assertTrue(((SwitchCompat) first.findViewById(R.id.switch_longsit)).isChecked());
            assertEquals("9:00", ((TextView) first.findViewById(R.id.tv_longsit_start_time)).getText().toString());
            assertEquals("30 min", ((TextView) first.findViewById(R.id.tvHeartRateTime)).getText().toString());
        });
        // The bedtime reminder the watch answered shows when the screen opens next.
        OtherSettingsActivity activity = open();
        settle(watch, () -> {
            assertEquals("22:30", ((TextView) activity.findViewById(R.id.tv_sleep_start_time)).getText().toString());
            assertTrue(((SwitchCompat) activity.findViewById(R.id.switch_sleep_warn)).isChecked());
        });

        tap(activity.findViewById(R.id.switch_screen));
        settle(watch, () -> {
            assertArrayEquals(new byte[]{1, 8, 22}, watch.getSetting(SendData.KEY_SCREEN));
            assertEquals(activity.getString(R.string.set), toastText());
        });

        // Item 10 of the long-sit start wheel must show as "10:00" and appear as 10 in the payload
        // the watch stores.
        activity.findViewById(R.id.ll_longsit_start_time).performClick();
        pick(activity, 10);
        settle(watch, () -> {
            assertArrayEquals(new byte[]{1, 10, 18}, watch.getSetting(SendData.KEY_LONG_SIT));
            assertEquals("10:00", ((TextView) activity.findViewById(R.id.tv_longsit_start_time)).getText().toString());
        });

        tap(activity.findViewById(R.id.switch_shake));
        // A plain settle completes the shake exchange before the interval picker opens; its result
        // is checked together with the interval below.
        settle(watch);
        activity.findViewById(R.id.tvHeartRateTime).performClick();
        // Item 0 of the interval wheel must reach both the watch, as {0, 0}, and the stored
        // interval, as 0.
        pick(activity, 0);
        settle(watch, () -> {
            assertArrayEquals(new byte[]{0}, watch.getSetting(SendData.KEY_SHAKE));
            assertArrayEquals(new byte[]{0, 0}, watch.getSetting(SendData.KEY_HEART_INTERVAL));
            assertEquals(0, MySPUtils.getHeartRateInterval());
        });

        activity.findViewById(R.id.tvSleepRepeat).performClick();
        // The repeat dialog is built on the main looper, so the looper is idled before the dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog weeks = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks list position 6 (id 6) before confirming with the positive button.
        weeks.getListView().performItemClick(weeks.getListView(), 6, 6);
        weeks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(watch, () -> assertArrayEquals(new byte[]{1, 0x5f, 0x05, 0x46}, watch.getSetting(SendData.KEY_SLEEP_WARN)));
    }

    @Test
    public void refusedSettingsArePutBackAndWithoutTheWatchASwitchFlipsBack() throws Exception {
        OtherSettingsActivity activity = open();
        // A plain settle applies all opening answers before the watch starts refusing, so the
        // checks below see only the refusals.
        settle(watch);
        watch.refuseSettings(true);
        SwitchCompat screen = activity.findViewById(R.id.switch_screen);
        tap(screen);
        settle(watch, () -> {
            assertEquals(activity.getString(R.string.set_err), toastText());
            // A refusal must turn the switch back off and leave the "screen_status" value at 0.
            assertFalse(screen.isChecked());
            assertEquals(0, SaveKeyValues.getIntValues("screen_status", 0));
        });
        // Neither the bedtime reminder nor the heart rate interval the watch refused is kept.
        activity.findViewById(R.id.tvHeartRateTime).performClick();
        pick(activity, 0);
        // Each refused setting is handled before the next picker opens.
        settle(watch);
        activity.findViewById(R.id.ll_sleep_start_time).performClick();
        pick(activity, 20);
        settle(watch, () -> {
            assertEquals("22:30", ((TextView) activity.findViewById(R.id.tv_sleep_start_time)).getText().toString());
            // The stored start time is in minutes: 22 * 60 + 30 = 1350.
            assertEquals(22 * 60 + 30, DBHelper.getSleepWarnModel().getStartSleepTime());
            assertEquals("30 min", ((TextView) activity.findViewById(R.id.tvHeartRateTime)).getText().toString());
            assertEquals(30, MySPUtils.getHeartRateInterval());
        });

        // Setting BleState to 0 marks the watch as gone; the checks run straight after the tap
        // with no settle, so the unconnected reply comes within the click.
        Constant.BleState = 0;
        tap(screen);
        assertFalse(screen.isChecked());
        assertEquals(activity.getString(R.string.unconnected), toastText());
    }

    @Test
    public void resetTellsTheWatchAndClearsTheAppsWatchSettingsButTheAddress() throws Exception {
        OtherSettingsActivity activity = open();
        // Waits until the long-sit start of 9 read from the watch is stored, so the reset visibly
        // changes it.
        settle(watch, () -> assertEquals(9, MySPUtils.getLongSitStartTime()));
        activity.findViewById(R.id.tv_device_reset).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reset command must reach the watch within 2 s of confirming.
        assertTrue(watch.awaitFrame(SendData.CMD_DEVICE, SendData.KEY_RESET, 2000));
        // 2.1 s of looper time lets the work delayed after the reset run before the stored values
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // After the reset, long sit starts at 8 and is off, the watch address is kept, and
        // BleState reads 0.
        assertEquals(8, MySPUtils.getLongSitStartTime());
        assertEquals(0, SaveKeyValues.getIntValues("longsit_is_open", 0));
        assertEquals(StandInWatch.ADDRESS, MySPUtils.getBluetoothAddress());
        assertEquals(0, Constant.BleState);
    }
}
