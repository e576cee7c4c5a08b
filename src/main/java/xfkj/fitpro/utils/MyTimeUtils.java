package xfkj.fitpro.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Dates the screens count with.
 */
public class MyTimeUtils {

    public static Date getStartOfOneDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** The moment the given number of days before now. */
    public static Date getOldDate1(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }
}
