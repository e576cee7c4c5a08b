/*
 * Tests where the welcome screen leads after its delay, and what a first start does on the way. A
 * first start moves step rows from the old "fitPro" database into the current one under the saved
 * device address, sets the area from a location fix or else from the language, stores the ad
 * status and reports launches to the server. Other tests send a skipped login home and send a
 * Huawei phone to the whitelist guide before login. start() builds the screen, runs 3 s of looper
 * time and returns the class of the next activity the application started.
 */
package xfkj.fitpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import xfkj.fitpro.AppServerTest;
import xfkj.fitpro.activity.home.MenusActivity;
import xfkj.fitpro.activity.login.LoginActivity;
import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBOldHelper;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends AppServerTest {
    /**
     * The default locale is captured when the test instance is built and restored after each test,
     * since some tests change it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Starts the screen and lets its two seconds pass; the screen it opens then. */
    private String start(WelcomeActivity[] welcome) {
        // The array hands the built instance back, so a test can check whether it is finishing.
        welcome[0] = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The application is asked rather than the activity, which still finds the next activity
        // the screen started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartMovesOldDataFindsTheAreaSyncsAndOpensLogin() {
        // The saved address must end up as the devid of the moved step rows.
        SPUtils.getInstance().put("bluetooth_address", "AA:BB");
        // An old-style database with one Step row dated now: 3000 steps and 120 calories.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("fitPro", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE Step (date INTEGER, step INTEGER, calory INTEGER)");
        old.execSQL("INSERT INTO Step VALUES (?, 3000, 120)", new Object[]{new Date().getTime()});
        // A GPS fix at 48.85, 2.35 must give area 1.
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.85);
        paris.setLongitude(2.35);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, paris);
        // Requests the ad status with status=on; the test later waits for "on" to be stored.
        MyApplication.getRequset(Constant.BASE_URL + "api/app/advStatus?status=on");
        // The server's launch count before the screen starts, the baseline for the check at the
        // end.
        int launches = launchesSoFar();

        WelcomeActivity[] welcome = new WelcomeActivity[1];
        assertEquals(LoginActivity.class.getName(), start(welcome));
        assertTrue(welcome[0].isFinishing());
        assertEquals(1, MySPUtils.getArea());
        SportDetailsModel steps = DBHelper.getSportsDetailsByOneDayByOrderDesc(new Date()).get(0);
        assertEquals(3000, steps.getStep());
        assertEquals("AA:BB", steps.getDevid());
        // The moved row must be gone from the old database.
        assertTrue(DBOldHelper.getSteptDatas().isEmpty());
        idleUntil(() -> "on".equals(MySPUtils.getShowAdvStatus()));
        // Each count is a launch of its own: the k-th one reads launches + k + 1, plus Welcome's.
        int[] counted = {0};
        // Each check calls launchesSoFar, which counts as one more launch. With a baseline of 5,
        // the welcome report makes 6, so the first check reads 7 (5 + 2 + 0) and a second reads 8
        // (5 + 2 + 1).
        idleUntil(() -> launchesSoFar() == launches + 2 + counted[0]++);
    }

    /** The server counts the launches it was told of, this one included. */
    private static int launchesSoFar() {
        String answer = MyApplication.getRequset(Constant.BASE_URL + "api/app/launch");
        // Every non-digit is stripped and the rest parsed, so an answer of "count: 12" gives 12;
        // an answer with no digits throws NumberFormatException.
        return Integer.parseInt(answer.replaceAll("\\D", ""));
    }

    @Test
    public void withoutAFixTheAreaComesFromTheLanguage() {
        // With no location fix set, the Chinese locale must give area 0.
        Locale.setDefault(Locale.CHINA);
        assertEquals(LoginActivity.class.getName(), start(new WelcomeActivity[1]));
        assertEquals(0, MySPUtils.getArea());
    }

    @Test
    public void aSkippedLoginGoesHome() {
        // With an area saved and login skipped, the screen must open MenusActivity.
        MySPUtils.saveArea(0);
        MySPUtils.setSkip(true);
        assertEquals(MenusActivity.class.getName(), start(new WelcomeActivity[1]));
    }

    @Test
    public void withoutTheAdSplashAFirstStartOnAHuaweiPhoneGoesToTheGuideToo() {
        MySPUtils.saveArea(0);
        ShadowBuild.setManufacturer("HUAWEI");
        WelcomeActivity[] welcome = new WelcomeActivity[1];
        // The first start on a Huawei phone shows the guide; starting again with the same array
        // then leads to login, so the guide comes only once.
        assertEquals(WhiteListGuideActivity.class.getName(), start(welcome));
        assertEquals(LoginActivity.class.getName(), start(welcome));
    }

    @Test
    public void theAdSplashTakesAFirstStartOnAHuaweiPhoneToTheGuide() {
        MySPUtils.saveArea(0);
        // With the ad status already on, the same route is expected, and the welcome screen must
        // finish.
        MySPUtils.setShowAdvStatus("on");
        ShadowBuild.setManufacturer("HUAWEI");
        WelcomeActivity[] welcome = new WelcomeActivity[1];
        assertEquals(WhiteListGuideActivity.class.getName(), start(welcome));
        assertTrue(welcome[0].isFinishing());
        assertEquals(LoginActivity.class.getName(), start(welcome));
    }
}
