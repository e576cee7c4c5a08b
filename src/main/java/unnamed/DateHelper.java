package unnamed;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Time and weekday texts of the watch's settings.
 */
public class DateHelper {

    /** "08:05" for 8 and 5. */
    public static String formatTime(int hour, int minute) {
        return String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
    }

    /** The short name of a weekday numbered as Calendar does (1 Sunday to 7 Saturday). */
    public static String getWeekName(int dayOfWeek) {
        return DateFormatSymbols.getInstance().getShortWeekdays()[dayOfWeek];
    }
}
