package xfkj.fitpro.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * Stored values by key, in the same store as MySPUtils.
 */
public class SaveKeyValues {

    public static void putStringValues(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    public static String getStringValues(String key, String defValue) {
        return SPUtils.getInstance().getString(key, defValue);
    }

    public static void putIntValues(String key, int value) {
        SPUtils.getInstance().put(key, value);
    }

    public static int getIntValues(String key, int defValue) {
        return SPUtils.getInstance().getInt(key, defValue);
    }

    public static void removeKeyForValues(String key) {
        SPUtils.getInstance().remove(key);
    }

    /** Forgets every stored value. */
    public static void deleteAllValues() {
        SPUtils.getInstance().clear();
    }
}
