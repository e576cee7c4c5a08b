/*
 * Checks the sport settings, the history screen and a workout's details screen under Robolectric,
 * and borrows SportActivityTest's login, idle and text helpers. install registers a minimal
 * package with the shadow PackageManager, so screens that look for an installed app see it. The
 * history and details tests save PathRecords directly through DBHelper. The details test also
 * uploads a track to the test server first, so that the screen has to download the points it lacks
 * locally.
 */
package xfkj.fitpro.activity.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xfkj.fitpro.activity.motion.SportActivityTest.idle;
import static xfkj.fitpro.activity.motion.SportActivityTest.text;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import io.reactivex.internal.observers.LambdaObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import xfkj.fitpro.AppServerTest;
import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.utils.MySPUtils;

/**
 * The sport settings, the history pages and a workout's track details.
 */
@RunWith(RobolectricTestRunner.class)
public class SportScreensTest extends AppServerTest {

    @Before
    public void logIn() {
        // Runs the other class's login on a throwaway instance; what it leaves behind is the user
        // row in the database, not state in that instance.
        new SportActivityTest().logIn();
    }

    /**
     * Builds just enough PackageInfo, with an enabled ApplicationInfo of the same name, for
     * package lookups to treat it as installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void settingsKeepTheScreenVoiceAndGoogleMapsOnlyWithPlayServices() {
        SportSettingsActivity settings = Robolectric.buildActivity(SportSettingsActivity.class).setup().get();
        // The amap radio is the checked default on a fresh install.
        assertTrue(((android.widget.RadioButton) settings.findViewById(R.id.radio_amap)).isChecked());
        settings.findViewById(R.id.switch_screen).performClick();
        settings.findViewById(R.id.switch_voice).performClick();
        // Without the services package installed, picking the Google map leaves the setting off,
        // as the assertion below shows.
        settings.findViewById(R.id.radio_gmap).performClick();
        assertTrue(MySPUtils.isKeepScreen());
        assertTrue(MySPUtils.isVoicePlay());
        assertFalse(MySPUtils.isGoogleMap());

        // Once the package is present, switching to amap and back to gmap stores the Google map
        // choice.
        install("com.google.android.gms");
        settings.findViewById(R.id.radio_amap).performClick();
        settings.findViewById(R.id.radio_gmap).performClick();
        assertTrue(MySPUtils.isGoogleMap());
    }

    @Test
    public void historyTotalsTheWeekOfTheChosenModeAndOpensARecord() {
        // Run: mode 2, 5000 m, 1500 s, 350 as the last value. It shows as 5.0 km, 00:25:00 and
        // 350, because 1500 s is 25 minutes.
        DBHelper.saveSportRecord(new PathRecord(null, 1L, 2, new Date(), 5000, 1500, 300, 350));
        // Walk: mode 1, 1200 m. It must not count in the run totals and shows as 1.2 after
        // switching modes.
        DBHelper.saveSportRecord(new PathRecord(null, 1L, 1, new Date(), 1200, 900, 750, 60));
        // The mode extra selects the run, so only the first record is totalled at first.
        SportHistoryActivity history = Robolectric.buildActivity(SportHistoryActivity.class, new Intent().putExtra("mode", 2)).setup().get();
        idleUntil(() -> "5.0".equals(text(history, R.id.tv_sport_total_mile)));
        assertEquals("350", text(history, R.id.tv_sport_cal));
        assertEquals("00:25:00", text(history, R.id.tv_sport_duration));

        MaterialSpinner spinner = history.findViewById(R.id.spinner);
        spinner.expand();
        // The list leaves out the chosen entry: walk is its first row.
        ListView list = spinner.getListView();
        // After picking walk, the totals are reloaded from the 1200 m record, shown as 1.2.
        list.performItemClick(list, 0, 0);
        idleUntil(() -> "1.2".equals(text(history, R.id.tv_sport_total_mile)));

        RecyclerView rows = history.findViewById(R.id.RecyclerView);
        // A RecyclerView creates no children until it is measured and laid out, so without this
        // getChildAt(0) would be null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SportTrackDetailsAmapActivity.class.getName(), details.getComponent().getClassName());
        // A delta of 0 asks for an exact match of the stored distance, 1200.
        assertEquals(1200, DBHelper.getPathRecordById(details.getLongExtra("recordId", -1)).getDistance(), 0);
    }

    @Test
    public void detailsFetchAMissingTrackFromTheServerAndShareOnlyWithAShareApp() {
        // 3000 m in 720 s, shown as 3.0 km with a pace of 720 / 3 = 240 s per km, that is 4'00".
        PathRecord record = new PathRecord(null, 1L, 3, new Date(), 3000, 720, 240, 90);
        DBHelper.saveSportRecord(record);
        // The same id and values as the local record, but carrying two points, so the server holds
        // the track that the local database lacks.
        PathRecord sent = new PathRecord(record.getId(), null, 3, record.getDate(), 3000, 720, 240, 90);
        sent.getPosList().add(new TrackModel(null, null, 52.52, 13.405));
        sent.getPosList().add(new TrackModel(null, null, 52.53, 13.405));
        boolean[] uploaded = new boolean[1];
        HttpHelper.getInstance().uploadSportRecord(sent, new LambdaObserver<>(r -> uploaded[0] = r.isSuccess(), e -> { }, () -> { }, d -> { }));
        // The upload answers asynchronously; the screen opens only once the server has the track.
        idleUntil(() -> uploaded[0]);

        SportTrackDetailsAmapActivity details = Robolectric.buildActivity(SportTrackDetailsAmapActivity.class,
                new Intent().putExtra("recordId", record.getId())).setup().get();
        assertEquals("3.0", text(details, R.id.total_km));
        assertEquals("4'00\"", text(details, R.id.tv_av_speed));
        // The screen downloads the two points and saves them under the record's id, then draws
        // them as a single line.
        idleUntil(() -> DBHelper.getTracksByRecodId(record.getId()).size() == 2);
        assertEquals(1, ((mapstub.MapCanvas) details.getMapView()).lines.size());

        details.findViewById(R.id.btn_share).performClick();
        idle(0);
        // With no sharing app installed, the share button only shows this toast.
        assertEquals(details.getString(R.string.please_install_can_share_app), toastText());

        // After the install a new details screen is built and checked, rather than reusing the
        // first one.
        install("com.tencent.mm");
        details = Robolectric.buildActivity(SportTrackDetailsAmapActivity.class,
                new Intent().putExtra("recordId", record.getId())).setup().get();
        details.findViewById(R.id.btn_share).performClick();
        // 100 simulated ms lets the share board appear before it is inspected.
        idle(100);
        // The shortcut view is visible while the board is open and goes back to GONE once the
        // board is dismissed.
        assertEquals(View.VISIBLE, details.findViewById(R.id.shortcut).getVisibility());
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, board.getListView().getCount());
        board.dismiss();
        idle(0);
        assertEquals(View.GONE, details.findViewById(R.id.shortcut).getVisibility());
    }
}
