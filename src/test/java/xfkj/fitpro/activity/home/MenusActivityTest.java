/*
 * Exercises MenusActivity under Robolectric against the server and watch that AppServerTest and
 * StandInWatch provide, working it only through clicks, key events, dialog buttons and the main
 * looper. Each test builds a fresh screen with open() and acts through tap() or confirm(). It then
 * idles the main looper, advances its clock with wait(), or polls with idleUntil until an
 * asynchronous answer lands. State is shared across the process: the DBModule database,
 * SharedPreferences, Constant's static fields, toasts and the application's queue of started
 * activities. Checks therefore read whichever entry is latest or next.
 */
package xfkj.fitpro.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.SPUtils;
import com.realsil.ota.function.mupdate.MuilGattDfuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import q.rorbin.badgeview.QBadgeView;
import watch.StandInWatch;
import xfkj.fitpro.AppServerTest;
import xfkj.fitpro.R;
import xfkj.fitpro.activity.OtherSettingsActivity;
import xfkj.fitpro.activity.login.LoginActivity;
import xfkj.fitpro.activity.motion.SportGMapActivity;
import xfkj.fitpro.activity.motion.SportHistoryActivity;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.SaveKeyValues;

/** The home screen's jobs: its tabs, the watch's records, firmware, interrupted sport, device and mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class MenusActivityTest extends AppServerTest {

    @Before
    public void setUp() {
        // The database singleton is bound to each test's application before any screen opens, so
        // the DBHelper calls in the tests and helpers have a database to use.
        DBModule.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private static MenusActivity open() {
        // setup() runs create, start and resume and lays the screen out; the idle then runs
        // whatever those steps posted to the main looper, so the tabs exist when the caller looks.
        MenusActivity menus = Robolectric.buildActivity(MenusActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return menus;
    }

    private static void tap(View view) {
        // Toasts are cleared before each click, so a toast read afterwards can only come from this
        // click and not from an earlier step.
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(MenusActivity menus, int id) {
        tap(menus.findViewById(id));
    }

    private static String text(MenusActivity menus, int id) {
        return ((TextView) menus.findViewById(id)).getText().toString();
    }

    /** The home screen's dialogs are AppCompat's, the tabs' the platform's. */
    private static void confirm(Dialog dialog, int which) {
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)).performClick();
        // Idling after the button lets whatever its listener posted, such as a dismiss or a
        // started screen, take effect before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wait(int millis) {
        // idleFor moves the looper's virtual clock forward and runs every task whose delay falls
        // within that time, with no real waiting; the 1.5 s, 2.5 s and 15 s delays below are
        // crossed this way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** ToastUtils shows its text in a view of its own, Toast.makeText as the toast's text. */
    private static String toast() {
        // A null from the shadow means the latest toast carried no makeText text, so the lookup
        // falls back to toastText().
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : toastText();
    }

    private static Intent nextStarted() {
        // Each call removes and returns the oldest start still queued on the application, or null,
        // so repeated calls walk through the starts in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        MenusActivity menus = open();
        // The tabs are tapped from mine back to home, and after tab i only fragment i may be
        // shown. For example, after the sport tap (i = 2) fragments 0, 1 and 3 report hidden. This
        // relies on getFragments() keeping this array's order.
        int[] tabs = {R.id.home_btn, R.id.device_btn, R.id.sport_btn, R.id.mine_btn};
        for (int i = tabs.length - 1; i >= 0; i--) {
            tap(menus, tabs[i]);
            for (int j = 0; j < tabs.length; j++) {
                assertEquals(i != j, menus.getFragments().get(j).isHidden());
            }
        }
        // The first back press only warns with exit_tips and keeps the screen; a second press is
        // expected to finish it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        menus.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(menus.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(menus.isFinishing());
        // The second press may call System.exit, and this manager turns that call into a
        // SecurityException carrying "exit" so the test JVM keeps running. The empty
        // checkPermission lets every other check pass, including the reset to null in the finally
        // block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            // If no exit happens, nothing is thrown and only the isFinishing check below decides
            // the test.
            menus.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException exit) {
            assertEquals("exit", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(menus.isFinishing());
    }

    @Test
    public void homeShowsTheWatchsRecordsAndRefreshSyncsAgain() throws Exception {
        MenusActivity menus = open();
        // Before any watch has been seen, consumption reads 0 and heart and temperature show "--";
        // refresh without a link only toasts unconnected.
        assertEquals("0", text(menus, R.id.tv_consume));
        assertEquals("--", text(menus, R.id.tv_heart));
        assertEquals("--", text(menus, R.id.tv_temp));
        tap(menus, R.id.imgbtn_refresh);
        assertEquals(menus.getString(R.string.unconnected), toast());

        // The watch holds today's records before the app connects, and connectApp() makes the home
        // screen sync them.
        StandInWatch watch = StandInWatch.inRange();
        // The third value is what tv_consume shows: 40 here, and 40 + 5 = 45 after the later
        // record is synced.
        watch.addSteps(today(0), 900, 40);
        // Of the two measures, the later heart value, 84, is the current one, and 84 and 71 become
        // the day's max and min.
        watch.addMeasure(today(0), 71, 121, 79, 97);
        watch.addMeasure(today(30), 84, 121, 79, 97);
        // 365 shows as "36.5", one decimal place.
        watch.addTemp(today(0), 365);
        // The entries at 10, 40 and 50 give spans of 30 and 10 minutes, shown as "0h 30min" in
        // tv_sleep_deep and "0h 10min" in tv_sleep_someone.
        watch.addSleep(today(10), 1);
        watch.addSleep(today(40), 2);
        watch.addSleep(today(50), 3);
        watch.connectApp();
        // The sync answers arrive asynchronously, so the test polls until the consumption changes
        // rather than idling once.
        idleUntil(() -> "40".equals(text(menus, R.id.tv_consume)));
        assertEquals("84", text(menus, R.id.tv_heart));
        assertEquals("84", text(menus, R.id.tv_heart_max));
        assertEquals("71", text(menus, R.id.tv_heart_min));
        assertEquals("36.5", text(menus, R.id.tv_temp));
        assertEquals("0h 30min", text(menus, R.id.tv_sleep_deep));
        assertEquals("0h 10min", text(menus, R.id.tv_sleep_someone));

        // A record added after the first sync is picked up only by pressing refresh, which now
        // runs connected.
        watch.addSteps(today(59), 100, 5);
        tap(menus, R.id.imgbtn_refresh);
        idleUntil(() -> "45".equals(text(menus, R.id.tv_consume)));
        // The refresh shows a ProgressDialog with getdatas, and it must be gone after 1.5 s of
        // looper time.
        ProgressDialog sync = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(menus.getString(R.string.getdatas), shadowOf(sync).getMessage().toString());
        wait(1500);
        assertFalse(sync.isShowing());
    }

    /**
     * Posts a form to a path under Constant.BASE_URL, pairing keyValues as key, value, key, value;
     * an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static void post(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        // The call blocks until the server answers, and the response is closed at once because
        // only the server's side effect matters.
        new OkHttpClient().newCall(new Request.Builder().url(Constant.BASE_URL + path).post(form.build()).build()).execute().close();
    }

    /**
     * Depth-first search of the view tree that returns the first QBadgeView found, or null when
     * there is none.
     */
    private static QBadgeView badge(View view) {
        if (view instanceof QBadgeView) {
            return (QBadgeView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                QBadgeView badge = badge(((ViewGroup) view).getChildAt(i));
                if (badge != null) {
                    return badge;
                }
            }
        }
        return null;
    }

    /** Runs the update screen the home screen started for 2001 and hands its result back. */
    private static int runUpdate(MenusActivity menus) {
        // The home screen starts the update only after asynchronous work, so the start is polled
        // for.
        idleUntil(() -> shadowOf(menus).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(menus).getNextStartedActivityForResult();
        assertEquals(2001, request.requestCode);
        // The update screen is built from the very intent the home screen sent, then given 15 s of
        // looper time to write and finish itself.
        ActivityController<MuilGattDfuActivity> update = Robolectric.buildActivity(MuilGattDfuActivity.class, request.intent).setup();
        wait(15000);
        assertTrue(update.get().isFinishing());
        int result = shadowOf(update.get()).getResultCode();
        // Its result code goes back under the same request with no data, as it would on return
        // from the screen.
        shadowOf(menus).receiveResult(request.intent, result, null);
        update.destroy();
        return result;
    }

    @Test
    public void anOfferedFirmwareIsFetchedAndWrittenToTheWatchAndAForcedOneWithoutItsFileFails() throws Exception {
        // With a connected watch but nothing published yet, there is still no badge on the bottom
        // bar after 1 s.
        StandInWatch.connected();
        MenusActivity menus = open();
        wait(1000);
        assertNull(badge(menus.findViewById(R.id.bnve)));

        // Version 1.0.4 is published with force "2" and a file body. The next screen finds it,
        // shows the badge and the new_firmware_tips dialog, and waits for the user to agree.
        post("api/firmware/publish", "product", StandInWatch.NAME, "version", "W1-V1.0.4", "force", "2", "file", "W1 image 1.0.4");
        menus = open();
        // menus is reassigned, and the lambdas need an effectively final reference, so shown holds
        // this screen.
        MenusActivity shown = menus;
        idleUntil(() -> badge(shown.findViewById(R.id.bnve)) != null);
        assertTrue(menus.isFirmwareUpdating());
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals(menus.getString(R.string.new_firmware_tips), ((TextView) tips.findViewById(android.R.id.message)).getText().toString());
        // Tapping the device tab hides the badge (GONE) while the tips dialog stays open.
        tap(menus, R.id.device_btn);
        assertEquals(View.GONE, badge(menus.findViewById(R.id.bnve)).getVisibility());
        confirm(tips, DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> shadowOf(shown).peekNextStartedActivityForResult() != null);
        Intent update = shadowOf(menus).peekNextStartedActivityForResult().intent;
        // The path extra names a downloaded file whose content equals the published body, and the
        // device extra is the connected watch.
        assertEquals("W1 image 1.0.4", FileIOUtils.readFile2String(update.getStringExtra("path")));
        assertEquals(StandInWatch.ADDRESS, ((BluetoothDevice) update.getParcelableExtra("device")).getAddress());
        // The same path is kept in MySPUtils while the update runs. After result 17 it moves to
        // the firmware_version key and the stored path is emptied.
        assertEquals(update.getStringExtra("path"), MySPUtils.getFirmwarePath());
        assertEquals(17, runUpdate(menus));
        assertEquals(update.getStringExtra("path"), SPUtils.getInstance().getString("firmware_version"));
        assertEquals("", MySPUtils.getFirmwarePath());

        // Forced at once; the server has no file for it.
        post("api/firmware/publish", "product", StandInWatch.NAME, "version", "W1-V1.0.5", "force", "1");
        // With force "1" the screen starts the update without asking, and the missing file gives
        // result 18 and the update_ota_failed_tips dialog.
        menus = open();
        assertEquals(18, runUpdate(menus));
        assertEquals(menus.getString(R.string.update_ota_failed_tips),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** Logs a new account in through the app's client, as the login screen does. */
    private static void logIn(String email) throws Exception {
        // The account is created with a raw POST, and only the login goes through HttpHelper, so
        // the user row is stored the way the app stores it.
        post("api/user/register", "email", email, "password", "secret1");
        HttpHelper.getInstance().loginOfEmail(email, "secret1", new io.reactivex.observers.DisposableObserver<BaseResponse<QueryDataReponse>>() {
            @Override
            public void onNext(BaseResponse<QueryDataReponse> response) {
                // Saving the returned user is what makes DBHelper.isLogin() true.
                DBHelper.getUserInfoDao().insert(response.getData());
            }

            // Errors are dropped, so a failed login shows only as isLogin never becoming true.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        idleUntil(DBHelper::isLogin);
    }

    /** An unfinished sport of the given age with eleven track points, as an abnormal exit leaves it. */
    private static PathRecord leaveSport(long age) {
        PathRecord record = new PathRecord();
        // The id is the current time in milliseconds, and the date lies age before now; the age
        // decides which recovery question appears below.
        record.setId(System.currentTimeMillis());
        record.setMode(2);
        record.setDate(new Date(System.currentTimeMillis() - age));
        DBHelper.getDaoSession().getPathRecordDao().insert(record);
        // Each of the eleven points moves 0.001 in latitude, from 22.5 to 22.5 + 10 / 1000 =
        // 22.51.
        for (int i = 0; i < 11; i++) {
            DBHelper.saveTrackModel(new TrackModel(null, record.getId(), 22.5 + i / 1000.0, 113.9));
        }
        return record;
    }

    private static Dialog recoveryDialog() {
        // The home screen asks after about 2 s, so 2.5 s of looper time is enough; null means no
        // dialog was shown.
        wait(2500);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anInterruptedSportCanBeContinuedSavedOrDropped() throws Exception {
        // A logged-in user is needed so that saving the sport can attach a user id.
        logIn("ann@x.com");
        PathRecord record = leaveSport(3_600_000L);
        // A home screen gone within the 2 s leaves no dialog behind.
        Robolectric.buildActivity(MenusActivity.class).setup().pause().stop().destroy();
        // The destroyed screen's delayed check must not show a dialog.
        assertNull(recoveryDialog());
        open();
        // Continuing reopens the map with the record's mode 2 as sport_type and isExpExit set.
        confirm(recoveryDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent resume = nextStarted();
        assertEquals(SportGMapActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals(2, resume.getIntExtra("sport_type", 0));
        assertTrue(resume.getBooleanExtra("isExpExit", false));

        // The one-hour record is still unfinished, so a new screen asks again.
        MenusActivity menus = open();
        // Saving finishes the home screen, stamps the record with the user's id and opens the
        // history.
        confirm(recoveryDialog(), DialogInterface.BUTTON_NEGATIVE);
        idleUntil(menus::isFinishing);
        assertEquals(Long.valueOf(DBHelper.getUserId()), DBHelper.getPathRecordById(record.getId()).getUserId());
        assertEquals(SportHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A six-hour-old record gets the no_upload_path_tips question instead, and declining
        // deletes it.
        PathRecord old = leaveSport(6 * 3_600_000L);
        open();
        Dialog dialog = recoveryDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_upload_path_tips),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        confirm(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(DBHelper.getPathRecordById(old.getId()));
    }

    /**
     * Collects byte 5 of each frame whose byte 3 equals cmd, in sending order, so a test can check
     * that a key was never sent for that command.
     */
    private static List<Byte> keys(StandInWatch watch, byte cmd) {
        List<Byte> keys = new ArrayList<>();
        for (byte[] frame : watch.getFrames()) {
            if (frame[3] == cmd) {
                keys.add(frame[5]);
            }
        }
        return keys;
    }

    @Test
    public void deviceTabShowsTheWatchFindsResetsAndUnbindsIt() throws Exception {
        MenusActivity menus = open();
        tap(menus, R.id.device_btn);
        // While unconnected, the find and reset rows only toast unconnected.
        assertEquals(menus.getString(R.string.unconnected), text(menus, R.id.tv_status));
        for (int id : new int[]{R.id.card_find, R.id.tv_reset_device}) {
            tap(menus, id);
            assertEquals(menus.getString(R.string.unconnected), toast());
        }

        // Once connected, the status line starts with the watch name and carries "85%", and the
        // version row shows W1-V1.0.3.
        StandInWatch watch = StandInWatch.connected();
        idleUntil(() -> text(menus, R.id.tv_status).contains("85%"));
        assertTrue(text(menus, R.id.tv_status).startsWith(StandInWatch.NAME));
        assertEquals(menus.getString(R.string.device_version_txt) + ":W1-V1.0.3", text(menus, R.id.tv_device_version));
        tap(menus, R.id.card_find);
        assertTrue(watch.awaitFrame(SendData.CMD_DEVICE, SendData.KEY_FIND_ME, 2000));

        // Declining the reset dialog must send no reset frame, while agreeing to unbind must send
        // an unbind frame.
        tap(menus, R.id.tv_reset_device);
        confirm(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(keys(watch, SendData.CMD_DEVICE).contains(SendData.KEY_RESET));
        tap(menus, R.id.tv_unbind_device);
        confirm(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(watch.awaitFrame(SendData.CMD_DEVICE, SendData.KEY_UNBIND, 2000));
        // Each poll also advances the looper by 100 ms so the disconnect after the unbind can run;
        // it waits for both BleState 0 and the unconnected status.
        idleUntil(() -> {
            wait(100);
            return Constant.BleState == 0 && menus.getString(R.string.unconnected).equals(text(menus, R.id.tv_status));
        });
        // The unbind also clears the stored watch address.
        assertEquals("", SaveKeyValues.getStringValues("bluetooth_address", ""));
    }

    @Test
    public void deviceTabsOtherSettingsRowOpensTheOtherSettings() {
        MenusActivity menus = open();
        tap(menus, R.id.device_btn);
        tap(menus, R.id.tv_other);
        assertEquals(OtherSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mineTabShowsTheProfileAndLogoutStaysLoggedOut() throws Exception {
        logIn("ann@x.com");
        // One sport record of 1200 steps makes both the week's total and the best day read 1200.
        DBHelper.saveDetailsSport(new SportDetailsModel(null, new Date(), 1200, 50, null));
        MenusActivity menus = open();
        tap(menus, R.id.mine_btn);
        assertEquals(DBHelper.getUserInfo().getNickname(), text(menus, R.id.tv_user_name));
        assertEquals("ID:" + DBHelper.getUserId(), text(menus, R.id.tv_user_id));
        assertEquals("1200", text(menus, R.id.tv_week_steps));
        assertEquals("1200", text(menus, R.id.tv_best_steps));

        // Logging out opens LoginActivity, finishes the home screen and clears both the login and
        // the skip flag.
        tap(menus, R.id.btn_logout);
        confirm(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(menus.isFinishing());
        assertFalse(DBHelper.isLogin());
        assertFalse(MySPUtils.isSkip());
    }
}
