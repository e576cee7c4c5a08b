package xfkj.fitpro.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import watch.StandInWatch;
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
        // The next test starts with the link down, as a new app process would.
        Constant.BleState = 0;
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
    public void bindingRunsTheSetUpStoresBatteryAndVersionAndSyncsTheRecords() throws Exception {
        StandInWatch watch = StandInWatch.inRange();
        Date time = new Date(System.currentTimeMillis() - 3_600_000L);
        watch.addSteps(time, 900, 40);
        watch.addSleep(time, 2);
        watch.addMeasure(time, 71, 121, 79, 97);
        watch.connectApp();
        assertTrue(watch.awaitFrame(SendData.CMD_SET, SendData.KEY_LANGUAGE, 1000));
        assertTrue(watch.awaitFrame(SendData.CMD_DEVICE, SendData.KEY_PHONE_TYPE, 1000));
        assertEquals(85, SaveKeyValues.getIntValues("battery", 0));
        assertEquals("W1-V1.0.3", SaveKeyValues.getStringValues("deviceVersion", ""));
        assertEquals(StandInWatch.ADDRESS, SaveKeyValues.getStringValues("bluetooth_address", ""));
        assertTrue(whats().containsAll(List.of(2, 4, 11, 12, 33, 14)));
        assertEquals(900, DBHelper.getSportsDetailsByOneDayByOrderDesc(time).get(0).getStep());
        assertEquals(2, DBHelper.getSleepDetailsDatasOfOneDay(time).get(0).getSleepType());
        assertEquals(71, DBHelper.getLastMeasureHeart().getHeart());
        assertEquals(79, DBHelper.getLastMeasureBlood().getLBlood());
        assertEquals(97, DBHelper.getLastMeasureSpo().getSpo());
    }
}
