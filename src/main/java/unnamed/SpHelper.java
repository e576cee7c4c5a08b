package unnamed;

import xfkj.fitpro.utils.Constant;

/**
 * Where the app keeps its named log files: one file per log under the app's folder.
 */
public class SpHelper {

    public static String getLogPath(String name) {
        return Constant.RootPath + "/log/" + name + ".txt";
    }
}
