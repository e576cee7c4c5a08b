package xfkj.fitpro.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.DateUtils;

/**
 * Durations and paces as text, and the periods of the sport history: position 0 is the current
 * week, month or year, position n the one n periods before it.
 */
public class MyTimeUtils {

    /** Seconds as HH:mm:ss. */
    public static String formatseconds(long seconds) {
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** A pace in seconds per km (or mile) as m'ss". */
    public static String formatPeiSpeed(float pace) {
        long seconds = Float.isInfinite(pace) || Float.isNaN(pace) ? 0 : (long) pace;
        return String.format(Locale.ENGLISH, "%d'%02d\"", seconds / 60, seconds % 60);
    }

    private static Calendar startOfToday() {
        Calendar c = Calendar.getInstance();
        c.setTime(getStartOfOneDay(new Date()));
        return c;
    }

    /** The Monday of the week pos weeks back. */
    public static Date getCurWeekFirtDay(int pos) {
        Calendar c = startOfToday();
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) - 7 * pos);
        return c.getTime();
    }

    /** The first day of the month pos months back. */
    public static Date getFirstDayOfMonth(int pos) {
        Calendar c = startOfToday();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -pos);
        return c.getTime();
    }

    /** The first of January of the year pos years back. */
    public static Date getYearFirstMonthDay(int pos) {
        Calendar c = startOfToday();
        c.set(Calendar.DAY_OF_YEAR, 1);
        c.add(Calendar.YEAR, -pos);
        return c.getTime();
    }

    public static int getDaysOfMonth(Date date) {
        return DateUtils.daysInMonth(date);
    }

    public static Date getFutureDate(Date date, int days) {
        return DateUtils.addDays(date, days);
    }

    /** The first day of the month months after the date's month. */
    public static Date getFutureMonthFirstDay(Date date, int months) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        return c.getTime();
    }

    public static Date getStartOfOneDay(Date date) {
        return DateUtils.startOfDay(date);
    }

    /** The moment the given number of days before now. */
    public static Date getOldDate1(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }
}
