package unnamed;

import xfkj.fitpro.utils.SaveKeyValues;

/**
 * The timestamp the app keeps with the watch's settings; a reset of the watch sets it to 0.
 */
public class SystemHelper {

    public static void setTimestamp(long timestamp) {
        SaveKeyValues.putStringValues("timestamp", String.valueOf(timestamp));
    }
}
