/*
 * Checks, under Robolectric, the track smoothing of PathSmoothTool, the period-start dates and the
 * duration and pace strings of MyTimeUtils, and conversion of a point from GPS to the offset map
 * system and back.
 */
package xfkj.fitpro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import xfkj.fitpro.AppTest;
import xfkj.fitpro.model.Gps;
import xfkj.fitpro.model.motion.TrackModel;

/**
 * The track and period rules the sport screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SportToolsTest extends AppTest {

    @Test
    public void smoothingDropsAFixThatJumpsAwayAndBackAndKeepsTheEnds() {
        List<TrackModel> tracks = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Points step north by 0.0001 degree (about 11 m); only the fourth jumps east by 0.005
            // degree (about 340 m at this latitude), and the next point comes back.
            tracks.add(new TrackModel(null, 7L, 52.52 + 0.0001 * i, i == 3 ? 13.41 : 13.405));
        }
        PathSmoothTool tool = new PathSmoothTool();
        tool.setIntensity(4);
        List<TrackModel> smooth = tool.pathOptimize(tracks);
        // Five of six remain: the jump is dropped, and the kept points keep their exact longitude,
        // their keyId and the first point's latitude.
        assertEquals(5, smooth.size());
        for (TrackModel t : smooth) {
            assertEquals(13.405, t.getLon(), 1e-9);
            assertEquals(7L, (long) t.getKeyId());
        }
        assertEquals(52.52, smooth.get(0).getLat(), 1e-9);
    }

    @Test
    public void periodsStartOnMondayTheFirstOfTheMonthAndOfTheYear() {
        Calendar monday = Calendar.getInstance();
        monday.setTime(MyTimeUtils.getCurWeekFirtDay(1));
        assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
        assertEquals(0, monday.get(Calendar.HOUR_OF_DAY));
        // Argument 1 is expected to give a Monday 7 to 13 days back, the start of the previous
        // week.
        long daysBack = ChronoUnit.DAYS.between(monday.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now());
        assertTrue(daysBack >= 7 && daysBack < 14);

        Calendar month = Calendar.getInstance();
        // Argument 13 must land on the first of the month 13 months back; a run in March, for
        // example, expects February of the previous year.
        month.setTime(MyTimeUtils.getFirstDayOfMonth(13));
        assertEquals(1, month.get(Calendar.DAY_OF_MONTH));
        Calendar thirteenBack = Calendar.getInstance();
        thirteenBack.add(Calendar.MONTH, -13);
        assertEquals(thirteenBack.get(Calendar.YEAR), month.get(Calendar.YEAR));
        assertEquals(thirteenBack.get(Calendar.MONTH), month.get(Calendar.MONTH));
        Calendar year = Calendar.getInstance();
        year.setTime(MyTimeUtils.getFutureMonthFirstDay(MyTimeUtils.getYearFirstMonthDay(0), 11));
        assertEquals(Calendar.DECEMBER, year.get(Calendar.MONTH));
        // 3723 s is 1 h 2 min 3 s; for the pace, 307.6 gives 5'07", so the fraction is dropped,
        // not rounded up to 308.
        assertEquals("01:02:03", MyTimeUtils.formatseconds(3723));
        assertEquals("5'07\"", MyTimeUtils.formatPeiSpeed(307.6f));
    }

    @Test
    public void chinaPointsGoToTheMapOffsetAndBackWhileOthersStay() {
        assertFalse(MapUtils.outOfChina(39.9087, 116.3975));
        LatLng gcj = MapUtils.earthToHuoXin(new LatLng(39.9087, 116.3975));
        assertEquals(39.9101, gcj.latitude, 1e-3);
        assertEquals(116.4040, gcj.longitude, 1e-3);
        // The offset adds about 0.0014 to latitude and 0.0065 to longitude here; GCJ02ToGPS84
        // takes longitude first, and its result must come back within 1e-4 of the start.
        Gps back = LocationTools.GCJ02ToGPS84(gcj.longitude, gcj.latitude);
        assertEquals(39.9087, back.getLatitude(), 1e-4);
        assertEquals(116.3975, back.getLongitude(), 1e-4);
        assertTrue(MapUtils.outOfChina(52.52, 13.405));
    }
}
