package xfkj.fitpro.utils;

import xfkj.fitpro.db.DBAccess;

/**
 * The app's shared constants and states.
 */
public class Constant {

    /** The server's base URL, from the setting R.string.server_url (see MyApplication). */
    public static String BASE_URL = "";
    public static String check_version_url = "";
    public static String wx_sport_url = "";

    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        check_version_url = baseUrl + "api/app/checkVersion";
        wx_sport_url = baseUrl + "api/wxsport";
    }

    /** The old database (opened at start for moving its data to the new tables). */
    public static DBAccess DBAcces;
}
