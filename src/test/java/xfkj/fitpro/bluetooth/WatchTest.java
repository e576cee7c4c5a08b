/*
 * Runs the app's Bluetooth watch flows against the StandInWatch and the test server: binding from
 * the scan screen, syncing stored records, reconnecting after a dropped link, live measurements,
 * notification pushes, real-time steps and weather. setUp registers a LeReceiver whose handler
 * copies every message into messages, and whats() drains the main looper before listing their what
 * codes. The watch answers on its own threads while the main looper stays paused, so tests wait
 * with awaitFrame and awaitIdle and then idle the looper. Constant.BleState and Constant.mService
 * are global and read across steps.
 */
package xfkj.fitpro.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xfkj.fitpro.activity.OtherSettingsActivityTest.settle;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import watch.StandInWatch;
import xfkj.fitpro.AppServerTest;
import xfkj.fitpro.R;
import xfkj.fitpro.activity.MiBandReaderActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.model.sever.reponse.WeatherForecastResponse;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.service.LeService;
import xfkj.fitpro.service.NotifyService;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.SaveKeyValues;

/** The watch's jobs, from the app's start with the stand-in watch and the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest extends AppServerTest {
    /**
     * The same Application the app under test runs in, used for permissions, services, broadcasts
     * and strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copies of every message the receiver's handler got, in order of arrival.
     */
    private final List<Message> messages = new ArrayList<>();

    @Before
    public void setUp() {
        DBModule.getInstance().init(app);
        // The handler runs on the main looper, so messages are collected only when a test idles
        // it.
        new LeReceiver(app, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) makes a copy, because the looper recycles the original after
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        }).registerLeReceiver();
    }

    @After
    public void tearDown() {
        // The next test starts with no scan, as a new app process would.
        BleManager.getInstance().scanLeDevice(false);
    }

    private List<Integer> whats() {
        // Delivers pending messages before listing them, so the list includes everything posted so
        // far.
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> whats = new ArrayList<>();
        for (Message m : messages) {
            whats.add(m.what);
        }
        return whats;
    }

    @Test
    public void theAppStartsTheWatchService() {
        // The application already asked for LeService at start, before the test body runs.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LeService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aTapOnTheScannedWatchBindsItAndRunsTheSetUp() throws Exception {
        StandInWatch watch = StandInWatch.inRange();
        // Scanning needs BLUETOOTH_SCAN, so it is granted before the service and the screen start.
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN);
        // 0 is the unlinked state that the later checks expect after a drop.
        Constant.BleState = 0;
        // Only create() is called on the service, from the intent the app started it with.
        Robolectric.buildService(LeService.class, shadowOf(app).getNextStartedService()).create();
        ActivityController<MiBandReaderActivity> screen = Robolectric.buildActivity(MiBandReaderActivity.class).setup();
        ListView list = screen.get().findViewById(R.id.lv_devices);
        // A list row shows the watch's name and address on two lines.
        assertEquals(StandInWatch.NAME + "\n" + StandInWatch.ADDRESS, list.getAdapter().getItem(0));

        // With the adapter off, a tap only shows the unconnected toast and makes no link.
        BluetoothAdapter.getDefaultAdapter().disable();
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.unconnected), toastText());
        assertFalse(watch.isConnected());

        BluetoothAdapter.getDefaultAdapter().enable();
        list.performItemClick(null, 0, 0);
        assertTrue(screen.get().isFinishing());
        // The first wait allows up to 10 s; after awaitIdle the next frames are checked with
        // timeout 0, so they must have arrived already.
        assertTrue(watch.awaitFrame(SendData.CMD_GET, SendData.GET_TEMP_UNIT, 10_000));
        watch.awaitIdle();
        assertTrue(watch.awaitFrame(SendData.CMD_SET, SendData.KEY_TIME, 0));
        assertTrue(watch.awaitFrame(SendData.CMD_SET, SendData.KEY_LANGUAGE, 0));
        assertTrue(watch.awaitFrame(SendData.CMD_GET, SendData.GET_USER_INFO, 0));
        // The battery level, firmware version and address the watch reported during set-up are
        // kept in SaveKeyValues.
        assertEquals(85, SaveKeyValues.getIntValues("battery", 0));
        assertEquals("W1-V1.0.3", SaveKeyValues.getStringValues("deviceVersion", ""));
        assertEquals(StandInWatch.ADDRESS, SaveKeyValues.getStringValues("bluetooth_address", ""));
        assertTrue(whats().containsAll(List.of(2, 4, 14)));
    }

    @Test
    public void theWatchsRecordsLandInTheDatabaseAndTheScreensQueriesReadThem() throws Exception {
        StandInWatch watch = StandInWatch.inRange();
        // Every record is stamped a minute before now.
        Date time = new Date(System.currentTimeMillis() - 60_000L);
        watch.addSteps(time, 900, 40);
        watch.addSleep(time, 2);
        watch.addMeasure(time, 71, 121, 79, 97);
        // The watch links up by itself, and the app syncs the records it holds.
        watch.connectApp();
        assertTrue(whats().containsAll(List.of(11, 12, 33)));
        assertEquals(900, DBHelper.getSportsDetailsByOneDayByOrderDesc(time).get(0).getStep());
        assertEquals(2, DBHelper.getSleepDetailsDatasOfOneDay(time).get(0).getSleepType());
        assertEquals(71, DBHelper.getLastMeasureHeart().getHeart());
        assertEquals(79, DBHelper.getLastMeasureBlood().getLBlood());
        assertEquals(97, DBHelper.getLastMeasureSpo().getSpo());
    }

    @Test
    public void theBindScreenLinksTheWatchWhileOneIsLinkedAndJustAfterALinkDropped() throws Exception {
        StandInWatch watch = StandInWatch.connected();
        // Drops earlier frames, so awaitFrame only sees what the bind sends.
        watch.clearFrames();
        ListView list = Robolectric.buildActivity(MiBandReaderActivity.class).setup().get().findViewById(R.id.lv_devices);
        list.performItemClick(null, 0, 0);
        assertTrue(watch.awaitFrame(SendData.CMD_SET, SendData.KEY_TIME, 10_000));
        watch.awaitIdle();
        assertTrue(watch.isConnected());
        assertEquals(1, Constant.BleState);

        // The link drops and the screen's scan links the watch up again at once: the new link
        // outlives the old one's tear-down (2 s).
        watch.dropLink();
        // settle, from OtherSettingsActivityTest, waits until the link state is back to 0.
        settle(watch, () -> assertEquals(0, Constant.BleState));
        watch.clearFrames();
        Robolectric.buildActivity(MiBandReaderActivity.class).setup();
        assertTrue(watch.awaitFrame(SendData.CMD_SET, SendData.KEY_TIME, 10_000));
        watch.awaitIdle();
        // Three simulated seconds outlast the old link's 2 s tear-down; the find-me write after it
        // must still reach the watch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Constant.mService.commandPoolWrite(SendData.getSetFindMeValue(true), "寻找手环");
        assertTrue(watch.awaitFrame(SendData.CMD_DEVICE, SendData.KEY_FIND_ME, 5000));
    }

    @Test
    public void afterTheWatchDropsTheLinkTheAlarmsCheckConnectsAgain() throws Exception {
        StandInWatch watch = StandInWatch.connected();
        watch.clearFrames();
        watch.dropLink();
        theAlarmsCheckConnectsAgain(watch);
    }

    @Test
    public void aWriteTheDroppedLinkNeverEndedHoldsUpNoWriteOfTheNextLink() throws Exception {
        StandInWatch watch = StandInWatch.connected();
        watch.clearFrames();
        // The shadow of the app's current GATT connection, whose callback is swapped below.
        ShadowBluetoothGatt gatt = shadowOf(Constant.mService.getBluetoothGatt());
        // The original callback is kept so that connection changes still reach the app.
        BluetoothGattCallback watchSide = gatt.getGattCallback();
        CountDownLatch cut = new CountDownLatch(1);
        // The replacement forwards connection changes only; write completions are swallowed, so
        // the write in flight never ends.
        gatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                watchSide.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The link is lost while this frame is on the air: its write never ends.
                cut.countDown();
            }
        });
        Constant.mService.commandPoolWrite(SendData.getSetFindMeValue(true), "寻找手环");
        // The latch shows the write reached the air before the link is dropped.
        assertTrue(cut.await(5, TimeUnit.SECONDS));
        watch.dropLink();
        // The reconnect must still succeed even though the old link's write never completed.
        theAlarmsCheckConnectsAgain(watch);
    }

    /** The watch has dropped the link: the alarm's check links it up again, set-up and all. */
    private void theAlarmsCheckConnectsAgain(StandInWatch watch) throws Exception {
        // The drop must have been noticed before any reconnect is tried.
        settle(watch, () -> assertEquals(0, Constant.BleState));
        // The link's tear-down frees the next attempt after its delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The drop leaves an alarm scheduled; firing it by hand runs the connection check.
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // A time set frame marks that the reconnect ran the set-up again.
        assertTrue(watch.awaitFrame(SendData.CMD_SET, SendData.KEY_TIME, 10_000));
        watch.awaitIdle();
        assertTrue(watch.isConnected());
        assertEquals(1, Constant.BleState);
    }

    @Test
    public void measuringOnTheWatchReachesTheScreensAndKeepsTheResult() throws Exception {
        StandInWatch watch = StandInWatch.connected();
        watch.setMeasureValues(76, 0, 0, 98, 70);
        // Drains messages left over from the connect and clears them, so only the measurements'
        // messages are compared.
        whats();
        messages.clear();
        Constant.mService.commandPoolWrite(SendData.getHeartMeasureValue(true), "heart");
        Constant.mService.commandPoolWrite(SendData.getBloodMeasureValue(true), "blood");
        assertTrue(watch.awaitFrame(SendData.CMD_MEASURE, SendData.KEY_BLOOD, 5000));
        watch.awaitIdle();
        // The exact what codes, in order, that the heart and blood measurements produce.
        assertEquals(List.of(64, 60, 60, 65, 63), whats());
        // Each message carries a serialized map under the Datas key.
        assertEquals("1", ((Map<?, ?>) messages.get(0).getData().getSerializable("Datas")).get("is_ok"));
        assertEquals(2, ((Map<?, ?>) messages.get(1).getData().getSerializable("Datas")).get("heartStatus"));
        assertEquals(76, ((Map<?, ?>) messages.get(2).getData().getSerializable("Datas")).get("heart"));
        // The measured heart rate, 76, is also saved as the latest heart measurement.
        assertEquals(76, DBHelper.getLastMeasureHeart().getHeart());
    }

    @Test
    public void aNotificationAnSmsAndACallEachReachTheWatchAsOnePushFrame() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
        // Registers Inbox under the sms authority, so the app's SMS lookup gets its row.
        Robolectric.setupContentProvider(Inbox.class, "sms");
        StandInWatch watch = StandInWatch.connected();
        NotifyService listener = Robolectric.buildService(NotifyService.class).create().get();
        // The listener is called by hand, as the framework would after binding it.
        listener.onListenerConnected();
        watch.clearFrames();

        listener.onNotificationPosted(notification("com.chat.app", null, "Anna", "Lunch?"));
        listener.onNotificationPosted(notification("com.android.dialer", Notification.CATEGORY_CALL, "Bob", "Incoming call"));
        // The broadcast carries no message; the app reads the message from the provider, which
        // gives 12345:hi.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(watch.awaitFrame(SendData.CMD_NOTIFY, SendData.NOTIFY_SMS, 5000));
        // Waits a little longer after the SMS frame, so a late extra frame would appear in the
        // list compared below.
        Thread.sleep(500);
        List<String> pushes = new ArrayList<>();
        for (byte[] frame : watch.getFrames()) {
            // Byte 5 holds the push type; the rest after the header is UTF-8 text in the form
            // title:text.
            pushes.add(frame[5] + " " + new String(frame, SendData.HEAD_LENGTH, frame.length - SendData.HEAD_LENGTH, StandardCharsets.UTF_8));
        }
        assertEquals(List.of(SendData.NOTIFY_APP + " Anna:Lunch?", SendData.NOTIFY_CALL + " Bob:Incoming call",
                SendData.NOTIFY_SMS + " 12345:hi"), pushes);
    }

    @Test
    public void realTimeStepsReachTheServerAndTheWeatherReachesTheWatch() throws Exception {
        // Registers a user and logs in to get a token for the local user row and the step query.
        JsonObject user = post("api/user/register", "", "email", "w@x.y", "password", "secret1");
        String token = post("api/user/login", "", "email", "w@x.y", "password", "secret1").get("token").getAsString();
        // The local user row carries the server's id and token, so the app's uploads are made as
        // this user.
        DBHelper.getUserInfoDao().insert(new QueryDataReponse(user.get("id").getAsLong(), "w@x.y", null, "W", null, null, null, 60, token));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        // A forecast row dated today, in the yyyy-MM-dd form, for the app to send to the watch.
        DBHelper.getDaoSession().getWeatherForecastResponseDao().insert(new WeatherForecastResponse(null, today, "100", "25", "15"));
        // The watch was bound before, and the app is in the foreground.
        SaveKeyValues.putStringValues("bluetooth_address", StandInWatch.ADDRESS);
        // The scan screen is opened before the watch comes into range.
        Robolectric.buildActivity(MiBandReaderActivity.class).setup();
        StandInWatch watch = StandInWatch.inRange();
        watch.setRealSteps(4321, 120, 3000);
        watch.connectApp();

        assertTrue(watch.awaitFrame(SendData.CMD_SET, SendData.KEY_WEATHER, 5000));
        assertTrue(watch.awaitFrame(SendData.CMD_DEVICE, SendData.KEY_REAL_TIME_STEP, 5000));
        // The upload happens on other threads, so the server is polled every 50 ms for up to 15 s;
        // steps stays null while the server reports failure.
        long end = System.currentTimeMillis() + 15000;
        JsonObject steps;
        do {
            Thread.sleep(50);
            steps = post("api/steps/today", token);
        } while (steps == null && System.currentTimeMillis() < end);
        assertEquals("4321", steps.get("steps").getAsString());
    }

    /** The data of the server's answer, or null when it failed. */
    private static JsonObject post(String path, String token, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // keyValues alternate between keys and values, so pairs are read two at a time.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        // Every request carries the token header, which is empty for register and login.
        Request request = new Request.Builder().url(Constant.BASE_URL + path).header("token", token).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Returns the data object only when success is true; otherwise null.
            return answer.get("success").getAsBoolean() ? answer.getAsJsonObject("data") : null;
        }
    }

    private StatusBarNotification notification(String pkg, String category, String title, String text) {
        // Notification on channel "c"; only the title, the text and the category matter to the
        // app.
        Notification notification = new Notification.Builder(app, "c").setContentTitle(title).setContentText(text).setCategory(category).build();
        // The package is given as both the package and the operation package, with id 1 and no
        // tag.
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, notification, Process.myUserHandle(), System.currentTimeMillis());
    }

    /** The phone's SMS store, holding the message the SMS app has just stored. */
    public static class Inbox extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each query returns one row with these three columns, whatever uri, selection or
            // order is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"address", "body", "date"});
            // The date is the current time, so the message looks freshly received.
            cursor.addRow(new Object[]{"12345", "hi", System.currentTimeMillis()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // The provider keeps no state; writes change nothing and report no rows.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
