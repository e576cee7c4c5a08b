package unnamed;

import xfkj.fitpro.utils.Constant;

/**
 * The app's own folder on the phone's storage.
 */
public class AppStorage {

    public static String getBasePath() {
        return Constant.RootPath;
    }
}
