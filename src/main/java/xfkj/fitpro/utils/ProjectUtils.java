package xfkj.fitpro.utils;

import android.database.sqlite.SQLiteException;
import android.util.Log;

/**
 * Sets up the project's storage at start.
 */
public class ProjectUtils {

    private static final String TAG = ProjectUtils.class.getSimpleName();

    /**
     * Opens the old database of that name (see MyApplication.OpenDataBase); false when it can't
     * be opened.
     */
    public static boolean init(String name) {
        try {
            Constant.DBAcces.open(name);
            return true;
        } catch (SQLiteException e) {
            Log.e(TAG, "init db failed:" + e);
            return false;
        }
    }
}
