package xfkj.fitpro.activity.ecg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.legend.youhuo.watch.R;
import com.seeker.luckychart.charts.ECGChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import watch.StandInWatch;
import xfkj.fitpro.AppTest;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.model.ECGRecordModel;

/** The ECG screens: a measurement on the stand-in watch, its report and the history. */
@RunWith(RobolectricTestRunner.class)
public class ECGScreensTest extends AppTest {
    private StandInWatch watch;

    @Before
    public void setUp() throws Exception {
        DBModule.getInstance().init(RuntimeEnvironment.getApplication());
        watch = StandInWatch.connected();
        // The last value, 150, is the heart rate the saved record and the report are expected to
        // show.
        watch.setMeasureValues(88, 131, 85, 98, 150);
    }

    /** Runs the main looper, with the watch's answers and the screens' background work, until done. */
    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 100 ms of looper time, the watch's pending answers, and 20 ms of
        // real time for background threads; it fails if done still is false.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            watch.awaitIdle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private long ecgFrames() {
        // A frame counts as ECG measurement when byte 3 holds the measure command and byte 5 the
        // ECG key.
        return watch.getFrames().stream().filter(f -> f[3] == SendData.CMD_MEASURE && f[5] == SendData.KEY_ECG).count();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aMeasurementOnTheWatchIsSavedReportedAndListed() throws Exception {
        ECGMeasureActivity ecg = Robolectric.buildActivity(ECGMeasureActivity.class).setup().get();
        ecg.findViewById(R.id.btn_start_measure).performClick();
        // The measurement is over when the measure screen has queued the report screen; peek
        // leaves the intent in the queue for the check below.
        idleUntil(() -> shadowOf(ecg).peekNextStartedActivity() != null);
        List<ECGRecordModel> records = DBHelper.queryECGDatas();
        assertEquals(1, records.size());
        assertEquals(150, records.get(0).getHeartRate());

        Intent report = shadowOf(ecg).getNextStartedActivity();
        assertEquals(EcgTransformImageActivity.class.getName(), report.getComponent().getClassName());
        EcgTransformImageActivity image = Robolectric.buildActivity(EcgTransformImageActivity.class, report).setup().get();
        // The image view's id comes from the OTA library's resources, not the app's.
        ImageView trace = image.findViewById(com.jieli.otasdk.R.id.image);
        idleUntil(() -> trace.getDrawable() != null);
        assertNotNull(((BitmapDrawable) trace.getDrawable()).getBitmap());
        assertEquals(image.getString(R.string.heart_rate) + "\n150", text(image, R.id.tv_heart_rate));
        // The report shows the saved record's date as yyyy/MM/dd under the date label.
        assertEquals(image.getString(R.string.date) + "\n" + TimeUtils.date2String(records.get(0).getDate(),
                new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)), text(image, R.id.tv_date));

        ecg.findViewById(R.id.img_right).performClick();
        Intent history = shadowOf(ecg).getNextStartedActivity();
        ECGHistoryActivity list = Robolectric.buildActivity(ECGHistoryActivity.class, history).setup().get();
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recycleView)).getAdapter().getItemCount());
    }

    @Test
    public void theTraceRunsForTheMeasuresDurationAndLeavingSendsTheStop() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ECGMeasureActivity.class).putExtra("isTouch", false);
        ActivityController<ECGMeasureActivity> controller = Robolectric.buildActivity(ECGMeasureActivity.class, intent).setup();
        ECGMeasureActivity ecg = controller.get();
        ECGChartView chart = ecg.findViewById(R.id.ecgChart);
        // The trace has started once the chart's first line holds a point.
        idleUntil(() -> !chart.getChartData().getLines().get(0).isEmpty());
        // About 16 s into the trace, progress sits near half way, so 45–55% is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        int progress = Integer.parseInt(text(ecg, R.id.tv_progress).replace("%", ""));
        assertTrue(progress >= 45 && progress <= 55);

        // A further 17 s takes the trace past its end: progress is back at 0% and nothing is
        // saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        assertEquals("0%", text(ecg, R.id.tv_progress));
        assertEquals(0, DBHelper.queryECGDatas().size());

        // ECG frames so far, so the wait below sees the one sent on leaving.
        long started = ecgFrames();
        controller.pause().stop().destroy();
        idleUntil(() -> ecgFrames() > started);
        byte[] last = null;
        for (byte[] frame : watch.getFrames()) {
            if (frame[3] == SendData.CMD_MEASURE && frame[5] == SendData.KEY_ECG) {
                last = frame;
            }
        }
        // The last ECG frame carries 0 as the first byte after the header.
        assertEquals(0, last[SendData.HEAD_LENGTH]);
    }
}
