package xfkj.fitpro.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import watch.StandInWatch;
import xfkj.fitpro.R;
import xfkj.fitpro.activity.MiBandReaderActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.service.LeService;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.SaveKeyValues;

/** The watch's jobs, from the app's start with the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Message> messages = new ArrayList<>();

    @Before
    public void setUp() {
        // utilcode's SPUtils keeps its store across tests: no watch is bound yet.
        SPUtils.getInstance().clear();
        DBModule.getInstance().init(app);
        new LeReceiver(app, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        }).registerLeReceiver();
    }

    @After
    public void tearDown() {
        // The next test starts with the link down and no scan, as a new app process would.
        Constant.BleState = 0;
        BleManager.getInstance().scanLeDevice(false);
    }

    private List<Integer> whats() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> whats = new ArrayList<>();
        for (Message m : messages) {
            whats.add(m.what);
        }
        return whats;
    }

    @Test
    public void theAppStartsTheWatchService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LeService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aTapOnTheScannedWatchBindsItAndRunsTheSetUp() throws Exception {
        StandInWatch watch = StandInWatch.inRange();
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN);
        Constant.BleState = 0;
        Robolectric.buildService(LeService.class, shadowOf(app).getNextStartedService()).create();
        ActivityController<MiBandReaderActivity> screen = Robolectric.buildActivity(MiBandReaderActivity.class).setup();
        ListView list = screen.get().findViewById(R.id.lv_devices);
        assertEquals(StandInWatch.NAME + "\n" + StandInWatch.ADDRESS, list.getAdapter().getItem(0));

        BluetoothAdapter.getDefaultAdapter().disable();
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.unconnected),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertFalse(watch.isConnected());

        BluetoothAdapter.getDefaultAdapter().enable();
        list.performItemClick(null, 0, 0);
        assertTrue(screen.get().isFinishing());
        assertTrue(watch.awaitFrame(SendData.CMD_GET, SendData.GET_TEMP_UNIT, 10_000));
        watch.awaitIdle();
        assertTrue(watch.awaitFrame(SendData.CMD_SET, SendData.KEY_TIME, 0));
        assertTrue(watch.awaitFrame(SendData.CMD_SET, SendData.KEY_LANGUAGE, 0));
        assertTrue(watch.awaitFrame(SendData.CMD_GET, SendData.GET_USER_INFO, 0));
        assertEquals(85, SaveKeyValues.getIntValues("battery", 0));
        assertEquals("W1-V1.0.3", SaveKeyValues.getStringValues("deviceVersion", ""));
        assertEquals(StandInWatch.ADDRESS, SaveKeyValues.getStringValues("bluetooth_address", ""));
        assertTrue(whats().containsAll(List.of(2, 4, 14)));
    }

    @Test
    public void theWatchsRecordsLandInTheDatabaseAndTheScreensQueriesReadThem() throws Exception {
        StandInWatch watch = StandInWatch.inRange();
        Date time = new Date(System.currentTimeMillis() - 60_000L);
        watch.addSteps(time, 900, 40);
        watch.addSleep(time, 2);
        watch.addMeasure(time, 71, 121, 79, 97);
        watch.connectApp();
        assertTrue(whats().containsAll(List.of(11, 12, 33)));
        assertEquals(900, DBHelper.getSportsDetailsByOneDayByOrderDesc(time).get(0).getStep());
        assertEquals(2, DBHelper.getSleepDetailsDatasOfOneDay(time).get(0).getSleepType());
        assertEquals(71, DBHelper.getLastMeasureHeart().getHeart());
        assertEquals(79, DBHelper.getLastMeasureBlood().getLBlood());
        assertEquals(97, DBHelper.getLastMeasureSpo().getSpo());
    }

    @Test
    public void afterTheWatchDropsTheLinkTheAlarmsCheckConnectsAgain() throws Exception {
        StandInWatch watch = StandInWatch.connected();
        watch.clearFrames();
        watch.dropLink();
        watch.awaitIdle();
        assertEquals(0, Constant.BleState);
        // The link's tear-down frees the next attempt after its delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(watch.awaitFrame(SendData.CMD_SET, SendData.KEY_TIME, 10_000));
        watch.awaitIdle();
        assertTrue(watch.isConnected());
        assertEquals(1, Constant.BleState);
    }
}
