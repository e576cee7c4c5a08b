/*
 * Walks the habit screens signed in to a test account through the inherited helpers. A habit is
 * added, signed, re-signed on earlier days in the calendar, and ranked, with each screen started
 * by a tap or result from the one before. A second test adds the same habit for two accounts in
 * turn, with a logout between them. Day keys and calendar cells are worked out from the clock when
 * the test runs.
 */
package xfkj.fitpro.activity.habbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.view.MonthPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import xfkj.fitpro.ProfileTest;
import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.db.DBHelper;

@RunWith(RobolectricTestRunner.class)
public class HabbitScreensTest extends ProfileTest {

    @Test
    public void addSignReSignAndRankAHabbit() {
        login("ann@x.com");
        HealthHabbitListActivity list = open(HealthHabbitListActivity.class, null);
        tap(list.findViewById(R.id.btn_add_habbit));
        HealthHabbitAddActivity add = next(list, HealthHabbitAddActivity.class);
        // The add screen lists seven habits, with "Get up early" first.
        idleUntil(() -> count(add) == 7);
        View getUpEarly = row(add, 0);
        assertEquals("Get up early", text(getUpEarly, R.id.tv_habbit_name));
        tap(getUpEarly.findViewById(R.id.imgbtn_add_habbit));
        // Adding is done once the habit with id 1 is stored in the local database.
        idleUntil(() -> DBHelper.getHabbitByHabbitId(1) != null);
        // Result code 17 is what the list screen reloads on, as the receiveResult below shows.
        assertEquals(17, shadowOf(add).getResultCode());
        idleUntil(() -> row(add, 0).findViewById(R.id.imgbtn_add_habbit).isSelected());

        // Robolectric does not deliver results between activities, so the add screen's result is
        // handed to the list screen here.
        shadowOf(list).receiveResult(new Intent(list, HealthHabbitAddActivity.class), 17, null);
        idleUntil(() -> count(list) == 1);
        assertEquals("Kept 0 days", text(row(list, 0), R.id.tv_details));
        // Tapping the status icon signs today, taking the count from 0 to 1 day.
        tap(row(list, 0).findViewById(R.id.img_status));
        idleUntil(() -> "Kept 1 days".equals(text(row(list, 0), R.id.tv_details)));
        assertTrue(row(list, 0).findViewById(R.id.img_status).isSelected());

        tap(row(list, 0));
        HealthHabbitDetailsActivity details = next(list, HealthHabbitDetailsActivity.class);
        assertEquals("Signed today", text(details.getWindow().getDecorView(), R.id.tv_sign_status));
        // Signing is turned off on the details screen once today is signed.
        assertFalse(details.findViewById(R.id.btn_sgn).isEnabled());
        // The calendar's mark data holds today's key once loaded.
        idleUntil(() -> Utils.loadMarkData().containsKey(day(0)));

        selectDay(details, -2);
        tap(details.findViewById(R.id.btn_recard));
        idleUntil(() -> "Signed again".equals(toastText()));
        assertTrue(Utils.loadMarkData().containsKey(day(-2)));
        // Two days ago is now signed, but today and two days ago are not next to each other, so
        // the streak stays 1 while the total is 2.
        assertEquals("1", text(details.getWindow().getDecorView(), R.id.tv_continue_days));
        assertEquals("2", text(details.getWindow().getDecorView(), R.id.tv_total_days));
        // Four days back is refused with the screen's re-sign-failed text and left unmarked.
        selectDay(details, -4);
        tap(details.findViewById(R.id.btn_recard));
        assertEquals(details.getString(R.string.recard_failed_description), toastText());
        assertFalse(Utils.loadMarkData().containsKey(day(-4)));

        tap(details.findViewById(R.id.ll_habbit_rank));
        HealthHabbitRankListActivity rank = next(details, HealthHabbitRankListActivity.class);
        idleUntil(() -> count(rank) == 1);
        assertEquals("ann", text(row(rank, 0), R.id.tv_nickname));
        // The only account in the ranking is first, with its two signed days.
        assertEquals("My place: 1, kept 2 days", text(rank.getWindow().getDecorView(), R.id.tv_my_rank));
    }

    /** Adds "Get up early" on the add screen, where it shows as not added yet. */
    private static void addGetUpEarly() {
        HealthHabbitAddActivity add = open(HealthHabbitAddActivity.class, null);
        idleUntil(() -> count(add) == 7);
        // Fails if the habit shows as already added, which for the second account would mean the
        // first one's habits outlived the logout.
        assertFalse(row(add, 0).findViewById(R.id.imgbtn_add_habbit).isSelected());
        tap(row(add, 0).findViewById(R.id.imgbtn_add_habbit));
        idleUntil(() -> row(add, 0).findViewById(R.id.imgbtn_add_habbit).isSelected());
    }

    @Test
    public void afterALogoutTheNextAccountAddsTheHabbitAgain() {
        login("cal@x.com");
        addGetUpEarly();
        // Logs the first account out before the second one signs in.
        HttpHelper.getInstance().loginOut();
        login("dee@x.com");
        addGetUpEarly();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Formats the day offset days from today as yyyy-MM-dd, the form of the keys in the calendar's
     * mark data.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    /** Taps the day, days from today, on its month's page of the calendar (weeks from Monday). */
    private static void selectDay(HealthHabbitDetailsActivity details, int offset) {
        Calendar today = Calendar.getInstance(), c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Pages are months counted from CURRENT_DAY_INDEX. For example, from January, a day in the
        // previous December gives -12 + 11 = 1 page before it.
        int page = MonthPager.CURRENT_DAY_INDEX + (c.get(Calendar.YEAR) - today.get(Calendar.YEAR)) * 12
                + c.get(Calendar.MONTH) - today.get(Calendar.MONTH);
        MonthPager pager = details.findViewById(R.id.calendar_view);
        pager.setCurrentItem(page, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View month = pager.findViewWithTag(page);
        Calendar first = (Calendar) c.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday = 1, so (d + 5) % 7 gives Monday = 0 through Sunday = 6. If
        // the 1st falls on a Wednesday, it is cell 2, and the 10th is cell 2 + 9 = 11.
        int cell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + c.get(Calendar.DAY_OF_MONTH) - 1;
        // Taps the middle of the cell on a 7-column, 6-row grid. Cell 11 is column 4, row 1, at x
        // = 4.5 × width / 7 and y = 1.5 × height / 6.
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7, y = (cell / 7 + 0.5f) * month.getHeight() / 6;
        long now = SystemClock.uptimeMillis();
        // A single up event at the cell is dispatched as the tap.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
