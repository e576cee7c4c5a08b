/*
 * Calendar arithmetic in the device's default time zone for the measure screens: each day, week
 * and month bound is built from startOfDay, and each end is the next start minus one millisecond.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the measure screens: steps by days and months, the bounds of a day, week (Monday to
 * Sunday) and month, and the formats of their labels.
 */
public class DateUtils {

    private static Date add(Date date, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add clamps to the target month's length: the 31st plus one month into a 30-day
        // month gives the 30th.
        c.add(field, amount);
        return c.getTime();
    }

    public static Date addDays(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addMonths(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    public static int minuteOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Minutes since midnight: 13:45 gives 13 × 60 + 45 = 825.
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    public static int daysInMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * A new format on each call, so callers never share one SimpleDateFormat, which is not
     * thread-safe.
     */
    public static SimpleDateFormat dayFormat() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
    }

    public static SimpleDateFormat shortDayFormat() {
        return new SimpleDateFormat("MM/dd", Locale.ENGLISH);
    }

    public static SimpleDateFormat monthFormat() {
        return new SimpleDateFormat("yyyy/MM", Locale.ENGLISH);
    }

    public static Date startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** The last millisecond of the day. */
    public static Date endOfDay(Date date) {
        // Adds a calendar day, not 24 hours, so a day with a daylight saving change still ends at
        // its own last millisecond.
        return new Date(addDays(startOfDay(date), 1).getTime() - 1);
    }

    public static Date startOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(startOfDay(date));
        // Days back to Monday: Monday (2) gives (2+5)%7 = 0, Sunday (1) gives 6, Saturday (7)
        // gives 5.
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c.getTime();
    }

    public static Date endOfWeek(Date date) {
        return endOfDay(addDays(startOfWeek(date), 6));
    }

    public static Date startOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(startOfDay(date));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    public static Date endOfMonth(Date date) {
        // The next month's first midnight minus 1 ms, so the month's length needs no lookup.
        return new Date(addMonths(startOfMonth(date), 1).getTime() - 1);
    }
}
