/*
 * Exercises DBHelper on the app database under Robolectric: before each test DBModule is
 * initialized with the test application, then each test writes models through DBHelper or its DAOs
 * and checks what the queries read back. The helpers at and record give exact hour timestamps and
 * saved sport records, so period queries are tested right at their edges. The cases cover period
 * and mode filters, the record left by an interrupted sport with its track, login state with the
 * cached user, measurement reads, and single-record settings.
 */
package xfkj.fitpro.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import xfkj.fitpro.AppTest;
import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.model.ECGRecordModel;
import xfkj.fitpro.model.MeasureDetailsModel;
import xfkj.fitpro.model.MeasureHeartModel;
import xfkj.fitpro.model.SleepDetailsModel;
import xfkj.fitpro.model.SleepWarnModel;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.model.sever.reponse.WeatherResponse;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.ProjectUtils;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest extends AppTest {

    @Before
    public void openDatabase() {
        DBModule.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Month is 1-based and shifted to Calendar's 0-based month, so at(2024, 5, 15, 10) is 10:00
     * local time on 15 May 2024.
     */
    private static Date at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        // Clears the seconds and milliseconds of the current time, which set() leaves alone;
        // without it, dates from two calls would differ and the equality checks on dates read back
        // would fail.
        c.clear();
        c.set(year, month - 1, day, hour, 0);
        return c.getTime();
    }

    /**
     * Returns the object it saved; the tests compare its getId() with ids read back, so they rely
     * on the save filling in the id.
     */
    private static PathRecord record(Long userId, int mode, Date date) {
        PathRecord r = new PathRecord(null, userId, mode, date, 1000, 600, 6, 50);
        DBHelper.saveSportRecord(r);
        return r;
    }

    @Test
    public void initFailsWhenTheDatabaseCannotBeOpened() {
        ((MyApplication) RuntimeEnvironment.getApplication()).OpenDataBase();
        // A directory where the database file would be cannot be opened as a database, so init is
        // expected to return false.
        RuntimeEnvironment.getApplication().getDatabasePath("broken").mkdirs();
        assertFalse(ProjectUtils.init("broken"));
    }

    @Test
    public void periodQueriesPickRecordsOfTheirRangeAndModeOnly() {
        // Mode 1 records lie on each side of the periods asked for: the previous year's last day,
        // Tuesday and Wednesday of the week from Monday the 13th, 00:00 the next Monday and 00:00
        // on the first of June; one mode 2 record shares Wednesday's time.
        record(1L, 1, at(2023, 12, 31, 9));
        record(1L, 1, at(2024, 5, 14, 9));
        PathRecord wed = record(1L, 1, at(2024, 5, 15, 10));
        record(1L, 2, at(2024, 5, 15, 10));
        record(1L, 1, at(2024, 5, 20, 0));
        record(1L, 1, at(2024, 6, 1, 0));

        // Asked at 18:00, the query still finds the 10:00 record, so it covers the whole day, and
        // it skips the mode 2 record at the same time.
        List<PathRecord> day = DBHelper.getSportRecordForOneDay(1, at(2024, 5, 15, 18));
        assertEquals(1, day.size());
        assertEquals(wed.getId(), day.get(0).getId());
        // Ends are exclusive: the week keeps the 14th and 15th but not 00:00 on the 20th (2), the
        // month drops the first of June (3), and the year drops the previous year's record (4);
        // the mode-wide list gives all five, oldest first.
        assertEquals(2, DBHelper.getSportRecordForWeek(1, at(2024, 5, 13, 0)).size());
        assertEquals(3, DBHelper.getSportRecordForMonth(1, at(2024, 5, 1, 0)).size());
        assertEquals(4, DBHelper.getSportRecordForYear(1, at(2024, 1, 1, 0)).size());
        List<PathRecord> all = DBHelper.getAllSportRecordForMode(1);
        assertEquals(5, all.size());
        assertEquals(at(2023, 12, 31, 9), all.get(0).getDate());
    }

    @Test
    public void interruptedSportIsTheNewestRecordWithoutUserAndGoesWithItsTrack() {
        // The user 9 record is the newest overall, so the interrupted record is expected to be the
        // newest among records with no user.
        record(9L, 1, at(2024, 5, 16, 8));
        PathRecord older = record(null, 1, at(2024, 5, 14, 8));
        PathRecord newer = record(null, 2, at(2024, 5, 15, 8));
        TrackModel point = new TrackModel(null, newer.getId(), 22.5, 113.9);
        DBHelper.saveTrackModel(point);

        assertEquals(newer.getId(), DBHelper.getExceptionExitPathRecord().getId());
        assertEquals(113.9, DBHelper.getTracksByRecodId(newer.getId()).get(0).getLon(), 0);
        // Deleting the record must also delete its track points, leaving the older no-user record
        // as the interrupted one.
        DBHelper.deletePathRecord(newer);
        assertTrue(DBHelper.getTracksByRecodId(newer.getId()).isEmpty());
        assertEquals(older.getId(), DBHelper.getExceptionExitPathRecord().getId());
        // Saving the same object once it has a user updates its row rather than adding one: no
        // no-user record remains and the row keeps mode 1.
        older.setUserId(9L);
        DBHelper.saveSportRecord(older);
        assertNull(DBHelper.getExceptionExitPathRecord());
        assertEquals(1, DBHelper.getPathRecordById(older.getId()).getMode());
    }

    @Test
    public void loginStateFollowsTheStoredUserAndClearCacheDropsCachedObjects() {
        assertFalse(DBHelper.isLogin());
        QueryDataReponse user = new QueryDataReponse(42L, "a@b.c", null, "Ann", null, null, null, 60, "t");
        DBHelper.getUserInfoDao().insert(user);
        assertTrue(DBHelper.isLogin());
        assertEquals(42, DBHelper.getUserId());

        // getUserInfo returns one cached object, so this change is seen by later calls before
        // update writes it to the database.
        DBHelper.getUserInfo().setNickname("Bo");
        assertSame(DBHelper.getUserInfo(), DBHelper.getUserInfo());
        DBHelper.getUserInfoDao().update(DBHelper.getUserInfo());
        // After clearCache a new object is read, and its nickname Bo shows that update stored the
        // change.
        DBHelper.clearCache();
        assertNotSame(user, DBHelper.getUserInfo());
        assertEquals("Bo", DBHelper.getUserInfo().getNickname());

        DBHelper.getUserInfoDao().deleteAll();
        assertFalse(DBHelper.isLogin());
    }

    @Test
    public void measurementsReadAsHeartBloodAndSpoWithTheNewestLast() {
        // An empty table gives objects holding 0 for the last heart and spo, but null for the
        // day's max and min.
        assertEquals(0, DBHelper.getLastMeasureHeart().getHeart());
        assertEquals(0, DBHelper.getLastMeasureSpo().getSpo());
        assertNull(DBHelper.getMeasureHeartMaxAndMinByDate(at(2024, 5, 15, 0)));
        // Arguments after the date are heart, two blood values and spo; the expectations below
        // treat a 0 as no reading.
        DBHelper.saveMeasureValue(new MeasureDetailsModel(null, 1, at(2024, 5, 15, 9), 80, 0, 0, 97, null));
        DBHelper.saveMeasureValue(new MeasureDetailsModel(null, 1, at(2024, 5, 15, 12), 60, 75, 118, 0, null));
        DBHelper.saveMeasureValue(new MeasureDetailsModel(null, 1, at(2024, 5, 16, 9), 70, 0, 0, 95, null));
        DBHelper.saveMeasureValue(new MeasureDetailsModel(null, 1, at(2024, 5, 16, 10), 90, 0, 0, 0, null));

        // The newest row has heart 90 but spo 0, so the last spo is expected from the 09:00 row on
        // the 16th (95); the last blood comes from the only row with blood values.
        assertEquals(90, DBHelper.getLastMeasureHeart().getHeart());
        assertEquals(95, DBHelper.getLastMeasureSpo().getSpo());
        assertEquals(118, DBHelper.getLastMeasureBlood().getHBlood());
        assertEquals(1, DBHelper.getMeasureBloodOfOneDay(at(2024, 5, 15, 0)).size());
        assertEquals(1, DBHelper.getMeasureSpoOfOneDay(at(2024, 5, 16, 0)).size());
        assertEquals(80, DBHelper.getMeasureHeartOfOneDayByAscDate(at(2024, 5, 15, 0)).get(0).getHeart());
        MeasureHeartModel[] maxMin = DBHelper.getMeasureHeartMaxAndMinByDate(at(2024, 5, 15, 0));
        assertEquals(80, maxMin[0].getHeart());
        assertEquals(60, maxMin[1].getHeart());
        Date start = at(2024, 5, 15, 0);
        Date end = at(2024, 5, 17, 0);
        assertEquals(90, DBHelper.getMeasureHeartOfDurationOrderByDescHeart(start, end).get(0).getHeart());
        // Only two of the four hearts in range, 70 and 60, are expected from this query, highest
        // first.
        List<MeasureHeartModel> quiet = DBHelper.getMeasureQuietHeartOfDurationOrderByDescHeart(start, end);
        assertEquals(2, quiet.size());
        assertEquals(70, quiet.get(0).getHeart());
        assertEquals(60, quiet.get(1).getHeart());
    }

    @Test
    public void recordsOfTheScreensAreSavedAndReadBack() {
        UserHabbitModel habbit = new UserHabbitModel();
        habbit.setHabbitId(3);
        habbit.setHabbitName("run");
        DBHelper.saveHealthHabbit(habbit);
        assertEquals("run", DBHelper.getHabbitByHabbitId(3).getHabbitName());
        assertNull(DBHelper.getHabbitByHabbitId(4));

        // The forecast is dated with today's date in the same pattern, so getTodayWeatherForecast
        // finds it on whatever day the test runs.
        String today = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH));
        DBHelper.saveWeather(new Gson().fromJson("{cond_code:'101',tmp:'21',daily_forecast:[{date:'" + today
                + "',condCodeDay:'100',tmpMax:'25',tmpMin:'15'}]}", WeatherResponse.class));
        assertEquals("21", DBHelper.getTodayWeather().getTmp());
        assertEquals("25", DBHelper.getTodayWeatherForecast().getTmpMax());

        ECGRecordModel ecg = new ECGRecordModel();
        ecg.setDate(at(2024, 5, 15, 9));
        ecg.setHeartRate(66);
        DBHelper.saveECGData(ecg);
        assertEquals(66, DBHelper.queryECGDatas().get(0).getHeartRate());
        assertEquals(at(2024, 5, 15, 9), DBHelper.queryECGDatas().get(0).getDate());

        // A model is expected before any save; saving it twice keeps both changes, so the second
        // save updates the row instead of adding one.
        SleepWarnModel warn = DBHelper.getSleepWarnModel();
        warn.setIsOpen(true);
        warn.setStartSleepTime((short) 1380);
        DBHelper.saveSleepWarn(warn);
        warn.setWeeks((byte) 127);
        DBHelper.saveSleepWarn(warn);
        assertEquals(127, DBHelper.getSleepWarnModel().getWeeks());
        assertEquals(1380, DBHelper.getSleepWarnModel().getStartSleepTime());
        assertFalse(DBHelper.getGestureControlConfig().isEnableOfGestureMusic());
        assertNull(DBHelper.getProductInfo());
    }
}
