/*
 * Builds a class name from a channel string and an ad type, then creates an instance of that class
 * by reflection through the context's class loader, with no constructor arguments. createAd and
 * createEntry cast the new object to IDxAd or IDxAdEntry. buildClassName derives the name the same
 * way as createAd, so it shows which class createAd would load. Each name is a format string
 * filled with two values, the channel with its first letter lowercased and the channel as given,
 * followed by a suffix.
 */
package ad.core;

import android.content.Context;

import com.dx.api.DxAdType;
import com.mirimex.Ut;
import com.mirimex.ad.IDxAd;
import com.mirimex.ad.IDxAdEntry;

public class AdFactory {

    private static final String classNameFormat = Ut.deCode("");

    public static IDxAd createAd(Context context, String cnl, DxAdType type) {
        // Returns null for a null context, a null type or an empty channel, and no class is
        // loaded.
        if (context == null || Ut.isStringEmpty(cnl) || type == null || Ut.isStringEmpty(cnl)) {
            return null;
        }
        // The lowercased form is the first format argument, and the channel as passed is the
        // second.
        String adKey = lowerFirst(cnl);
        String className = formatClassName(adKey, cnl, type.getAdType());
        return (IDxAd) Ut.newInstance(context.getClassLoader(), className, new Class<?>[0], new Object[0]);
    }

    public static IDxAdEntry createEntry(Context context, String cnl) {
        if (Ut.isStringEmpty(cnl)) {
            return null;
        }
        String adKey = lowerFirst(cnl);
        // The suffix here comes from Ut.deCode rather than from a DxAdType, so an entry class name
        // differs from an ad class name only in its suffix.
        String className = formatClassName(adKey, cnl, Ut.deCode(""));
        return (IDxAdEntry) Ut.newInstance(context.getClassLoader(), className, new Class<?>[0], new Object[0]);
    }
    private static String lowerFirst(String cnl) {
        String adKey = null;
        try {
            // Example: "Abc" gives "abc" and "X" gives "x". Any exception is printed, and null is
            // returned.
            adKey = Ut.isStringEmpty(cnl) ? null :
                    cnl.substring(0, 1).toLowerCase() + cnl.substring(1, cnl.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adKey;
    }

    public static String buildClassName(String cnl, DxAdType type) {
        if (Ut.isStringEmpty(cnl) || type == null || Ut.isStringEmpty(cnl)) {
            return null;
        }
        String adKey = lowerFirst(cnl);
        return formatClassName(adKey, cnl, type.getAdType());
    }

    private static String formatClassName(String adKey, String cnl, String adType) {
        // The ad type is appended after formatting, so it is never one of the format's arguments.
        return String.format(classNameFormat, adKey, cnl) + adType;
    }
}
