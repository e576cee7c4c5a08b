package xfkj.fitpro.utils;

import com.blankj.utilcode.util.AppUtils;
import com.google.android.gms.maps.model.LatLng;

public class MapUtils {

    /**
     * Whether the point lies inside the bounds of China.
     */
    public static boolean inChina(LatLng latLng) {
        return latLng.longitude >= 72.004 && latLng.longitude <= 137.8347
                && latLng.latitude >= 0.8293 && latLng.latitude <= 55.8271;
    }

    /**
     * Google's maps need Google Play services on the phone.
     */
    public static boolean isSurpportGoogleService() {
        return AppUtils.isAppInstalled("com.google.android.gms");
    }
}
