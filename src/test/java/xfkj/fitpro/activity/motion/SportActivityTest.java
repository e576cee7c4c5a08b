/*
 * Drives the two workout screens under Robolectric by feeding GPS fixes through the shadow
 * LocationManager and moving the paused main looper's clock forward. The @Before step logs in
 * through HttpHelper and stores the returned user row, so a finished workout can gain a user id
 * once it is uploaded. SportScreensTest reuses the static helpers fix, idle, text and slide. fix
 * always moves the clock 2 s forward before it sends a fix, so consecutive fixes are spaced in
 * simulated time, and the distances the screens show follow from the latitude steps.
 */
package xfkj.fitpro.activity.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import io.reactivex.internal.observers.LambdaObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import mapstub.MapCanvas;
import xfkj.fitpro.AppServerTest;
import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.eum.LoginType;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.utils.MySPUtils;

/**
 * A workout from the phone's GPS fixes, on both maps.
 */
@RunWith(RobolectricTestRunner.class)
public class SportActivityTest extends AppServerTest {

    @Before
    public void logIn() {
        // The database module has to be initialised before DBHelper is used, both here and by the
        // activities under test.
        DBModule.getInstance().init(RuntimeEnvironment.getApplication());
        // A one-element array lets the observer's lambda hand the result out, because a captured
        // local must be effectively final.
        QueryDataReponse[] user = new QueryDataReponse[1];
        HttpHelper.getInstance().loginOfThird(LoginType.WEIXIN, "u1", "Sam", null,
                new LambdaObserver<>(r -> user[0] = r.getData(), e -> { }, () -> { }, d -> { }));
        // loginOfThird answers asynchronously, so this waits until onNext has filled the slot; the
        // error and completion lambdas do nothing.
        idleUntil(() -> user[0] != null);
        // The user row is stored locally; the first test later waits for the saved record to take
        // this user's id.
        DBHelper.getUserInfoDao().insert(user[0]);
    }

    /** A GPS fix, 2 s after the last one; 0.001° of latitude is about 111 m. */
    static void fix(double lat, double lon) {
        // The clock moves before the fix rather than after it, so even a test's first fix arrives
        // 2 s after the previous idle.
        idle(2000);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // An 8 m accuracy is what the first test expects to check the strongest signal radio,
        // tv_signal_3.
        location.setAccuracy(8);
        location.setTime(System.currentTimeMillis());
        // SystemClock here is Robolectric's, which idleFor advances, so the fix's elapsed time
        // agrees with the looper clock.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // idle(0) runs the listener callbacks that simulateLocation posted, without moving the
        // clock.
        idle(0);
    }

    static void idle(long millis) {
        // idleFor runs every task due within the given span on the paused main looper and advances
        // its clock by that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Swipes across the lock at half its height, from x = 5 to its full width, with events 100 ms
     * apart. This needs a laid-out view, which setup() provides.
     */
    static void slide(View lock) {
        long t = SystemClock.uptimeMillis();
        float y = lock.getHeight() / 2f;
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, lock.getWidth(), y, 0));
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, lock.getWidth(), y, 0));
    }

    @Test
    public void aRunCountsItsFixesPausesAndEndsInItsSavedUploadedDetails() {
        // The countdown starts at "3", and sport_type 2 comes back as the saved record's mode 2
        // further down.
        SportAMapActivity run = Robolectric.buildActivity(SportAMapActivity.class, new Intent().putExtra("sport_type", 2)).setup().get();
        assertEquals("3", text(run, R.id.tv_number_anim));
        // Three simulated seconds are enough for the countdown overlay to be gone.
        idle(3000);
        assertEquals(View.GONE, run.findViewById(R.id.fl_count_timer).getVisibility());

        fix(52.5200, 13.4050);
        fix(52.5210, 13.4050);
        // Two fixes 0.001° of latitude apart are about 111 m, shown in km with two decimals: 0.11.
        assertEquals("0.11", text(run, R.id.tvMileage));
        assertTrue(((RadioButton) run.findViewById(R.id.tv_signal_3)).isChecked());
        List<MapCanvas.Line> lines = run.mapView.lines;
        assertEquals(4, lines.get(lines.size() - 1).points.length);

        run.findViewById(R.id.tv_pause).performClick();
        idle(0);
        // This fix arrives while paused and adds no distance, so the mileage stays at 0.11.
        fix(52.5220, 13.4050);
        assertEquals("0.11", text(run, R.id.tvMileage));
        run.findViewById(R.id.tv_continue).performClick();
        idle(0);
        // After continuing, these two fixes raise the total by one 111 m step: 0.11 + 0.11 = 0.22.
        fix(52.5230, 13.4050);
        fix(52.5240, 13.4050);
        assertEquals("0.22", text(run, R.id.tvMileage));

        slide(run.findViewById(R.id.slideLock));
        // getNextStartedActivity pops the intent the shadow application recorded when the lock
        // ended the run.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SportTrackDetailsAmapActivity.class.getName(), details.getComponent().getClassName());
        // The default is true, so the check also fails if the extra is missing.
        assertFalse(details.getBooleanExtra("isHistoryEnter", true));
        PathRecord record = DBHelper.getPathRecordById(details.getLongExtra("recordId", -1));
        assertEquals(2, record.getMode());
        // Four stored points: the five fixes less the one sent during the pause.
        assertEquals(4, DBHelper.getTracksByRecodId(record.getId()).size());
        // The user id is set only after the upload answers, so the test waits for it before
        // checking that the screen finishes.
        idleUntil(() -> DBHelper.getPathRecordById(record.getId()).getUserId() != null);
        assertTrue(run.isFinishing());
    }

    @Test
    public void anInterruptedWalkGoesOnWithItsStoredTrackOnTheGoogleMapScreenOnAndSpoken() {
        // Both preferences are set before the screen starts; the last checks read the
        // keep-screen-on window flag and the spoken text.
        MySPUtils.setKeepScreen(true);
        MySPUtils.setVoicePlay(true);
        // A left-over walk (mode 1) of 222 m and 600 s, saved before the screen opens. It shows as
        // 0.22 km and 10:00 below.
        PathRecord left = new PathRecord(null, null, 1, new Date(), 222, 600, 0, 0);
        DBHelper.saveSportRecord(left);
        // Three stored points, each 0.001° of latitude north of the last.
        for (int i = 0; i < 3; i++) {
            DBHelper.saveTrackModel(new TrackModel(null, left.getId(), 52.5200 + 0.001 * i, 13.4050));
        }
        SportGMapActivity walk = Robolectric.buildActivity(SportGMapActivity.class,
                new Intent().putExtra("sport_type", 1).putExtra("isExpExit", true)).setup().get();
        idle(0);
        assertEquals(View.GONE, walk.findViewById(R.id.fl_count_timer).getVisibility());
        assertEquals("0.22", text(walk, R.id.tvMileage));
        assertEquals("10:00", text(walk, R.id.cm_passtime));
        assertEquals(6, walk.mapView.lines.get(0).points.length);

        fix(52.5230, 13.4050);
        fix(52.5240, 13.4050);
        // The two new fixes raise 0.22 to 0.33 km and add two rows to the three stored points,
        // making 5.
        assertEquals("0.33", text(walk, R.id.tvMileage));
        assertEquals(5, DBHelper.getTracksByRecodId(left.getId()).size());
        assertTrue((walk.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // A jump of 0.008° to 52.5320 is about 888 m, which takes the total from 0.33 past 1 km,
        // so the 1 km announcement is spoken.
        fix(52.5320, 13.4050);
        assertEquals("1 km", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}
