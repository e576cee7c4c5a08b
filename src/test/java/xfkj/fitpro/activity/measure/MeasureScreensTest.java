/*
 * Tests the heart rate, SpO2 and blood pressure screens against a StandInWatch that holds one
 * measure from midnight. Asked to measure, the watch answers with the values given to
 * setMeasureValues. Each test opens a screen, taps test_btn and polls until the displayed value
 * changes. It then checks the day's figures, which combine the midnight measure with the new one,
 * and the frames the watch received. idleUntil here waits on the watch between looper runs so that
 * its answers reach the screen.
 */
package xfkj.fitpro.activity.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.ldf.calendar.Utils;
import com.legend.youhuo.watch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import unnamed.DateUtils;
import watch.StandInWatch;
import xfkj.fitpro.AppTest;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.utils.Constant;

/** The heart rate, SpO2 and blood pressure screens, measuring on the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class MeasureScreensTest extends AppTest {
    /** When the watch's stored measure was taken: the start of today, before the test's own. */
    private Date midnight;
    /**
     * Connected in setUp; tests read from it the frames the app sent.
     */
    private StandInWatch watch;

    @Before
    public void setUp() throws Exception {
        DBModule.getInstance().init(RuntimeEnvironment.getApplication());
        midnight = today(0);
        watch = StandInWatch.inRange();
        // The midnight measure (heart 64, pressure 121/79, SpO2 96) is the day's first figure, so
        // each screen opens showing it.
        watch.addMeasure(midnight, 64, 121, 79, 96);
        watch.connectApp();
        // These values answer the next measurements: heart 88, pressure 131/85 and SpO2 98.
        watch.setMeasureValues(88, 131, 85, 98, 75);
    }

    /** Runs the main looper, with the watch's answers, until done (or for a while). */
    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of idle, watch.awaitIdle() and a 20 ms sleep, so the wait ends even
        // if done never turns true; the idle after the loop runs whatever the last answer posted.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            watch.awaitIdle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void tap(Activity activity, int id) throws InterruptedException {
        // With an always-true condition the loop stops at once, and only the final idle runs.
        tap(activity, id, () -> true);
    }

    private void tap(Activity activity, int id, BooleanSupplier until) throws InterruptedException {
        // Clearing toasts here means lastToast() sees only what this tap showed.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        idleUntil(until);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with its own view keeps its text in that view's android.R.id.message, otherwise
        // the shadow's text is used; with no toast at all, getView() throws NullPointerException.
        TextView message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void heartMeasuresOnTheWatchSavesAndChartsTheResultMarksTheCalendarAndMovesTheDay() throws Exception {
        HeartMeasureActivity heart = open(HeartMeasureActivity.class);
        assertEquals("64 bpm", text(heart, R.id.tv_content));
        // The tap polls until the reading turns to the watch's 88, and the measure frame must have
        // been sent.
        tap(heart, R.id.test_btn, () -> text(heart, R.id.tv_content).equals("88 bpm"));
        assertTrue(watch.awaitFrame(SendData.CMD_MEASURE, SendData.KEY_HEART, 1000));
        assertEquals("88 bpm", text(heart, R.id.tv_content));
        assertEquals(88, DBHelper.getLastMeasureHeart().getHeart());
        assertEquals("88 bpm", text(heart, R.id.tv_heart_max));
        // The day's figures combine both measures: average (64 + 88) / 2 = 76 and range 64/88.
        assertEquals("76 bpm", text(heart, R.id.tv_heart_avg2));
        assertEquals("64 bpm", text(heart, R.id.tv_heart_min));
        assertEquals("64/88 bpm", text(heart, R.id.tv_heart_range));
        assertEquals(heart.getString(R.string.start_test_hb), text(heart, R.id.test_btn));
        // The chart holds one entry per minute of the day, so the new measurement sits at the
        // index of its minute.
        Entry measured = ((LineChart) heart.findViewById(R.id.chart)).getData().getDataSetByIndex(0)
                .getEntryForIndex(DateUtils.minuteOfDay(DBHelper.getLastMeasureHeart().getDate()));
        assertEquals(88f, measured.getY(), 0);

        tap(heart, R.id.tv_calendar);
        DialogFragment calendar = (DialogFragment) heart.getSupportFragmentManager().findFragmentByTag("heart");
        assertTrue(calendar.isVisible());
        // The calendar marks days that have measures, and today must be among them.
        assertTrue(Utils.loadMarkData().containsKey(TimeUtils.date2String(midnight, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH))));

        assertEquals(TimeUtils.date2String(midnight, new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)), text(heart, R.id.tv_calendar));
        // The left arrow moves back one day, which has no measures, so the range falls to 0/0.
        tap(heart, R.id.cl_img_btn_left);
        assertEquals(TimeUtils.date2String(DateUtils.addDays(midnight, -1), new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)),
                text(heart, R.id.tv_calendar));
        assertEquals("0/0 bpm", text(heart, R.id.tv_heart_range));
    }

    @Test
    public void heartNotWornShowsTheWearTipAndWithoutTheWatchSaysUnconnected() throws Exception {
        // With all zeros the screen toasts the wear tip and saves nothing, so the last heart stays
        // 64.
        watch.setMeasureValues(0, 0, 0, 0, 0);
        HeartMeasureActivity heart = open(HeartMeasureActivity.class);
        tap(heart, R.id.test_btn, () -> ShadowToast.getLatestToast() != null);
        assertEquals(heart.getString(R.string.please_wear_the_ring_correctly), lastToast());
        assertEquals(64, DBHelper.getLastMeasureHeart().getHeart());

        // With BleState 0 the screen does not measure and toasts unconnected.
        Constant.BleState = 0;
        tap(heart, R.id.test_btn);
        assertEquals(heart.getString(R.string.unconnected), lastToast());
    }

    @Test
    public void spoAndBloodPressureMeasureOnTheWatchAndShowTheDaysFigures() throws Exception {
        SpoMeasureActivity spo = open(SpoMeasureActivity.class);
        assertEquals("SpO2 96%", text(spo, R.id.tv_content));
        tap(spo, R.id.test_btn, () -> text(spo, R.id.tv_content).equals("SpO2 98%"));
        assertEquals("SpO2 98%", text(spo, R.id.tv_content));
        assertEquals("98%", text(spo, R.id.tv_spo2_highest));
        // The SpO2 average is (96 + 98) / 2 = 97 over the chart's two entries.
        assertEquals("97%", text(spo, R.id.tv_spo2_avg));
        assertEquals("96%", text(spo, R.id.tv_spo2_lowest));
        assertEquals(2, ((LineChart) spo.findViewById(R.id.chart)).getData().getDataSetByIndex(0).getEntryCount());

        // The blood pressure screen then opens, and its readings are checked the same way.
        Thread.sleep(1000); // the measure buttons drop a second tap within a second
        BloodMeasureActivity blood = open(BloodMeasureActivity.class);
        assertEquals("121/79", text(blood, R.id.tv_content));
        tap(blood, R.id.test_btn, () -> text(blood, R.id.tv_content).equals("131/85"));
        assertEquals("131/85", text(blood, R.id.tv_content));
        assertEquals("85 mmHg", text(blood, R.id.tv_shuzhang));
        // The averages are (121 + 131) / 2 = 126 and (79 + 85) / 2 = 82.
        assertEquals("126 mmHg", text(blood, R.id.tv_avg_shousuo));
        assertEquals("82 mmHg", text(blood, R.id.tv_avg_shuzhang));
        LineChart chart = blood.findViewById(R.id.barChart);
        // Entry 1 of each data set is the new measurement, after the midnight one at entry 0.
        assertEquals(131f, chart.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0);
        assertEquals(85f, chart.getData().getDataSetByIndex(1).getEntryForIndex(1).getY(), 0);
    }

    @Test
    public void leavingWhileMeasuringSendsTheStopCommand() throws Exception {
        ActivityController<BloodMeasureActivity> controller = Robolectric.buildActivity(BloodMeasureActivity.class).setup();
        // A measurement runs: the stand-in watch would answer at once, a watch takes a while.
        Constant.isMeasuring = true;
        controller.pause().stop().destroy();
        // Waits until the screen's teardown has reached the watch as a measure frame.
        idleUntil(() -> watch.getFrames().stream().anyMatch(f -> f[3] == SendData.CMD_MEASURE));
        byte[] last = null;
        // The last blood pressure frame is the one checked; if none was sent, last stays null and
        // the read below throws.
        for (byte[] frame : watch.getFrames()) {
            if (frame[3] == SendData.CMD_MEASURE && frame[5] == SendData.KEY_BLOOD) {
                last = frame;
            }
        }
        // A 0 in the first byte after the header is what the test takes as the stop, and leaving
        // also clears isMeasuring.
        assertEquals(0, last[SendData.HEAD_LENGTH]);
        assertEquals(false, Constant.isMeasuring);
    }
}
